// Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which the Android 15 host lacks, so
// WallpaperManager fails to load there. This empty class lets it load; nothing uses it.
package android.app.wallpaper;

/**
 * Declared final with no members, so it can be named and loaded but never subclassed or given
 * state.
 */
public final class WallpaperDescription {
}
