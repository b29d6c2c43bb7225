package app.listeners

/** A wallpaper of the content. */
class WallpaperItem(val id: String, val imageUrl: String?)
