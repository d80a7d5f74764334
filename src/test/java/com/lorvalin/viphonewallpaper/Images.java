/*
 * Test helpers. png writes a solid red 4-by-4 PNG into the app cache and returns its file URI for
 * a screen to load. await pumps the main looper until a condition holds or fails the test.
 */
package com.lorvalin.viphonewallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

final class Images {

    static String png(String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // await runs at most 100 rounds. Each round sleeps 20 ms of real time for background loads
        // and advances the main looper by 100 ms so posted and delayed work runs, about 2 s of
        // real time and 10 s of looper time in all.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // This fails the test when the condition is still false after the last round.
        assertTrue(done.getAsBoolean());
    }
}
