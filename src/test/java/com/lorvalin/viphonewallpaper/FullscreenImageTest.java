/*
 * Robolectric tests of the full-screen image screen. Each test opens fullscreenImage on a 4-by-4
 * PNG written by Images, with uid u1, and waits until progressFab is hidden. It then clicks a
 * control and checks the favourites table, the system wallpaper, the started intents, the
 * content-resolver inserts or the toasts. The favourite tests read the table through a separate
 * DatabaseHandler to see what the screen stored.
 */
package com.lorvalin.viphonewallpaper;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorvalin.viphonewallpaper.data.DatabaseHandler;
import com.lorvalin.viphonewallpaper.helper.Favrite;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullscreenImageTest {

    private fullscreenImage activity;

    @Before
    public void open() throws Exception {
        // Sets up Picasso's content provider before any screen loads its image through Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = show(Images.png("full"));
    }

    private fullscreenImage show(String image) throws Exception {
        // The screen takes the image address from the "id" extra and the favourite key from "uid".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), fullscreenImage.class)
                .putExtra("id", image).putExtra("uid", "u1");
        fullscreenImage shown = Robolectric.buildActivity(fullscreenImage.class, intent).setup().get();
        // The load counts as finished once progressFab is hidden; await fails the test if that
        // never happens within its rounds.
        Images.await(() -> shown.findViewById(R.id.progressFab).getVisibility() == View.GONE);
        return shown;
    }

    private Bitmap image() {
        // Reads the bitmap now shown in full_image; the cast assumes the loaded image was set as a
        // BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.full_image)).getDrawable()).getBitmap();
    }

    private int icon(fullscreenImage screen, int id) {
        // Gives the resource id the icon's drawable was created from, so icons can be compared
        // with R.drawable ids.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showLoadsTheImageAndAllowsTouches() throws Exception {
        // A width of 4 matches the PNG that Images.png writes.
        assertEquals(4, image().getWidth());
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_view_fullimage).getVisibility());
        // Zero means FLAG_NOT_TOUCHABLE is cleared once the image has loaded.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Uri flaky = Uri.parse("content://test/flaky");
        int[] opens = {0};
        // The first open of the flaky URI returns null and later opens return the placeholder
        // resource, so the screen meets a failing read. The assertion after it requires the window
        // to be touchable in that case too.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(flaky, () -> opens[0]++ == 0
                ? null : activity.getResources().openRawResource(R.drawable.placeholder));
        activity = show(flaky.toString());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void favouriteTogglesAndIsRemembered() throws Exception {
        DatabaseHandler db = new DatabaseHandler(activity);
        // The border icon means u1 is not a favourite yet.
        assertEquals(R.drawable.ic_action_favourite_border, icon(activity, R.id.fab_favourite));
        activity.findViewById(R.id.fab_favourite).performClick();
        assertTrue(db.CheckIsDataAlreadyInDBorNot("u1"));
        // A newly opened screen shows the filled icon, so the favourite state is read back from
        // the table and is not only held in the first screen's view.
        assertEquals(R.drawable.ic_action_favourite, icon(show(Images.png("full")), R.id.fab_favourite));
        // activity still refers to the first screen, whose second click removes u1 and restores
        // the border icon.
        activity.findViewById(R.id.fab_favourite).performClick();
        assertFalse(db.CheckIsDataAlreadyInDBorNot("u1"));
        assertEquals(R.drawable.ic_action_favourite_border, icon(activity, R.id.fab_favourite));
    }

    @Test
    public void favouritesAreKeptByUid() {
        DatabaseHandler db = new DatabaseHandler(activity);
        // Adding u1 and u2 and then removing only u1 shows that removal matches on uid and leaves
        // other rows.
        for (String uid : new String[]{"u1", "u2"}) {
            Favrite favrite = new Favrite();
            favrite.setUid(uid);
            favrite.setImageurl("file:///" + uid);
            db.addFavorite(favrite);
        }
        db.removeFavorite("u1");
        assertFalse(db.CheckIsDataAlreadyInDBorNot("u1"));
        assertTrue(db.CheckIsDataAlreadyInDBorNot("u2"));
    }

    @Test
    public void setRevealsTheRowsThenSetsTheWallpaper() {
        // The first click only swaps the fab_set icon and shows rows fvll, dwll and shrll; the
        // wallpaper is still unset afterwards.
        activity.findViewById(R.id.fab_set).performClick();
        assertEquals(R.drawable.ic_action_favourite_border_set, icon(activity, R.id.fab_set));
        for (int row : new int[]{R.id.fvll, R.id.dwll, R.id.shrll}) {
            assertEquals(View.VISIBLE, activity.findViewById(row).getVisibility());
        }
        assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        activity.findViewById(R.id.fab_set).performClick();
        // The second click sets the shown bitmap as the system wallpaper; sameAs compares size and
        // pixels rather than identity.
        assertTrue(image().sameAs(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAsksForStorageThenSharesTheSavedImage() {
        // Without the storage permission, the first click only requests it. The request appears as
        // a started ACTION_REQUEST_PERMISSIONS activity, and nothing else is started.
        activity.findViewById(R.id.fab_share).performClick();
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Once the permission is granted, the click shares: a chooser wraps an image/jpeg send
        // intent whose stream lies under the external images URI, so the image was first stored
        // through MediaStore.
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.fab_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void downloadSavesTheImageIntoThePictures() {
        // Saving goes through the content resolver as an insert into the external images table,
        // and the success toast follows.
        activity.findViewById(R.id.fab_download).performClick();
        assertEquals("Wallpaper saved", ShadowToast.getTextOfLatestToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void backFinishesTheScreen() {
        activity.findViewById(R.id.backll).performClick();
        assertTrue(activity.isFinishing());
    }
}
