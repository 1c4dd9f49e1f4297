package android.app.wallpaper;

/**
 * Host quirk: Robolectric 4.18.1's WallpaperManager shadow names this class, which API 35 lacks,
 * so WallpaperManager.getInstance fails to load without it. It is empty on purpose.
 */
public final class WallpaperDescription {
}
