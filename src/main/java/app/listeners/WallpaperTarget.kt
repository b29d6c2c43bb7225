/*
 * Glide target that takes a decoded wallpaper bitmap and, by mode, sets it as the system
 * wallpaper, shares it or saves it. Every path hides the loading view first, as does a failed
 * load. The owner may be MainActivity or the wallpapers fragment. The activity is found from
 * either, and only the fragment supplies an id for the file name.
 */
package app.listeners

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Environment
import androidx.core.content.FileProvider
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.R
import selnolin.tiradadetarot.tarotangeles.wallpapers

/**
 * Receives a wallpaper's bitmap. mode 0 (owner MainActivity): sets it as the wallpaper; 1 (owner wallpapers):
 * shares it; 2 (owner wallpapers): saves it to the app's pictures folder.
 */
class WallpaperTarget(val owner: Any, val mode: Int) : CustomTarget<Bitmap>() {
    /**
     * A wallpapers owner must still be attached, because a null activity makes the cast throw.
     */
    private val activity get() = (owner as? MainActivity ?: (owner as wallpapers).activity) as MainActivity

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val activity = activity
        activity.showLoading(false)
        when (mode) {
            0 -> {
                // setBitmap needs the SET_WALLPAPER permission and can throw IOException.
                WallpaperManager.getInstance(activity).setBitmap(resource)
                activity.showMessage(activity.getString(R.string.wallpaper_set))
            }
            1 -> {
                val file = save(resource, File(activity.cacheDir, "shared"))
                // The authority is packageName + ".files". It must match a FileProvider declared
                // in the manifest whose paths cover cacheDir/shared, or getUriForFile throws.
                val uri = FileProvider.getUriForFile(activity, activity.packageName + ".files", file)
                // The read-grant flag lets the app the user picks open the content URI.
                val share = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(Intent.createChooser(share, activity.getString(R.string.app_name)))
            }
            else -> {
                // getExternalFilesDir returns null when shared storage is unavailable, and !! then
                // throws.
                save(resource, activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!)
                activity.showMessage(activity.getString(R.string.wallpaper_saved))
            }
        }
    }

    private fun save(bitmap: Bitmap, dir: File): File {
        dir.mkdirs()
        // A wallpapers owner gives wallpaper_<id>.png, so saving the same id again overwrites the
        // file. A MainActivity owner turns the null part into the text "null".
        val file = File(dir, "wallpaper_" + (owner as? wallpapers)?.item?.element?.id + ".png")
        // use closes the stream even if compress throws. PNG is lossless, so the quality of 100
        // has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    override fun onLoadFailed(errorDrawable: Drawable?) = activity.showLoading(false)

    /**
     * Nothing needs releasing, since the bitmap is only used inside onResourceReady.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
