package android.app.wallpaper;

/**
 * Test-only shim, not app code: Robolectric 4.18.1's WallpaperManager shadow names this class of
 * API 36 in its methods, and SDK 35 lacks it, so WallpaperManager cannot load without it.
 */
public final class WallpaperDescription {
}
