package android.app.wallpaper;

/**
 * Stand-in for a host class that the SDK 35 runtime lacks and Robolectric 4.18.1's wallpaper shadow
 * names; with it on the class path WallpaperManager can start under Robolectric.
 */
public final class WallpaperDescription {
}
