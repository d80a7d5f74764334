/*
 * Robolectric tests of StartActivity's controls. Start opens MainActivity, share starts a chooser
 * around a plain-text intent carrying the store link, rate shows the rate dialog, and back exits
 * only after the exit dialog is answered yes.
 */
package com.lorvalin.viphonewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * JUnit creates a new instance per test method, so each test gets a freshly set-up activity.
     */
    private final StartActivity activity = Robolectric.setupActivity(StartActivity.class);

    @Test
    public void startOpensMainActivity() {
        activity.findViewById(R.id.startbtn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOffersTheStoreLink() {
        activity.findViewById(R.id.share).performClick();
        // The share click starts a chooser, and the send intent sits inside it under EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("http://play.google.com/store/apps/details?id=com.lorvalin.viphonewallpaper", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateShowsTheRateDialog() {
        activity.findViewById(R.id.rate).performClick();
        assertEquals("Rate this app", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void backExitsOnlyAfterYes() {
        // The loop answers no first and then yes. The activity must still be running before each
        // back press and must be finishing only after yes.
        for (int which : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            assertFalse(activity.isFinishing());
            activity.onBackPressed();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
            // A dialog button click reaches its listener through a posted message, so the looper
            // runs posted work before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }
}
