package android.app.wallpaper

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class in a method signature, so
 * on SDK 35 the shadow cannot be read without it. Only its name is needed.
 */
class WallpaperDescription
