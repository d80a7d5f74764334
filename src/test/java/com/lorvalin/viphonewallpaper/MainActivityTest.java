/*
 * Robolectric tests of the browse screen. browse writes a JSON database file with two uploads
 * under MainActivity.UPLOADS, one with a uid and one without. It points the Firebase database at
 * that file through a system property, starts MainActivity and waits until the ViewPager holds two
 * pages showing images. The tests then check the pages, their count after the fragment is detached
 * and reattached, and which taps open fullscreenImage.
 */
package com.lorvalin.viphonewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private String withUid;
    private MainActivity activity;
    private ViewPager pager;

    private void browse() throws Exception {
        withUid = Images.png("a");
        JSONObject uploads = new JSONObject()
                .put("a", new JSONObject().put("imageurl", withUid).put("uid", "u1"))
                .put("b", new JSONObject().put("imageurl", Images.png("b")));
        File database = new File(RuntimeEnvironment.getApplication().getCacheDir(), "database.json");
        Files.write(database.toPath(), new JSONObject().put(MainActivity.UPLOADS, uploads).toString().getBytes());
        // The database reads this property when a listener is added, so it must be set before
        // MainActivity starts.
        System.setProperty("firebase.database.file", database.getPath());
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.setupActivity(MainActivity.class);
        pager = activity.findViewById(R.id.viewpager);
        // A page counts as loaded only once its imgviewpger view has a drawable, so both images
        // must have arrived.
        Images.await(() -> pager.getChildCount() == 2
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.imgviewpger)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1).findViewById(R.id.imgviewpger)).getDrawable() != null);
    }

    @Test
    public void browseShowsTheUploadsAsLoadedPages() throws Exception {
        browse();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.mainFprogressbar).getVisibility());
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.shimmer_view_container).getVisibility());
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment shown = fragments.findFragmentById(R.id.container);
        // Detaching and reattaching the fragment twice destroys and rebuilds its view. A count of
        // 2 afterwards, not 4 or 6, shows that rebuilding does not add the uploads again.
        for (int i = 0; i < 2; i++) {
            fragments.beginTransaction().detach(shown).commitNow();
            fragments.beginTransaction().attach(shown).commitNow();
        }
        // Lets work posted during reattachment run before the pages are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager is looked up again because reattaching created a new view.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void tapOpensOnlyAnUploadWithAUid() throws Exception {
        browse();
        // Taps both pages, though only the first upload has a uid.
        for (int i = 0; i < 2; i++) {
            pager.getChildAt(i).findViewById(R.id.imgviewpger).performClick();
        }
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(fullscreenImage.class.getName(), opened.getComponent().getClassName());
        assertEquals(withUid, opened.getStringExtra("id"));
        assertEquals("u1", opened.getStringExtra("uid"));
        // No second activity was started, so tapping the upload without a uid opened nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
