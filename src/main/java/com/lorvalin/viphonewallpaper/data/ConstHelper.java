/*
 * Wraps two actions on a Bitmap: setting it as the system wallpaper through WallpaperManager, and
 * saving it to the shared image store through MediaStore. Each action reports its outcome in a
 * short toast.
 */
package com.lorvalin.viphonewallpaper.data;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.IOException;

public class ConstHelper {

    private final Context context;

    public ConstHelper(Context context) {
        this.context = context;
    }

    public void SetAsWallpaper(Bitmap bitmap) {
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            Toast.makeText(context, "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, "Wallpaper not set", Toast.LENGTH_SHORT).show();
        }
    }

    public void SaveWallpaper(Bitmap bitmap) {
        // insertImage returns null instead of throwing when the image cannot be stored, so the
        // null check chooses which toast to show.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Wallpaper", null);
        Toast.makeText(context, path != null ? "Wallpaper saved" : "Wallpaper not saved", Toast.LENGTH_SHORT).show();
    }
}
