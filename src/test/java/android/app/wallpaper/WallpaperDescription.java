// Test helper: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its
// methods, and SDK 35 has none, so WallpaperManager could not load under test without it.
package android.app.wallpaper;

/**
 * Has no members, because no test constructs this type or calls anything on it.
 */
public final class WallpaperDescription {
}
