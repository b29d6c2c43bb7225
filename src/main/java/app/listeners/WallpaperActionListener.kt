/*
 * Routes wallpaper detail taps by action. Action 0 hides the blur panel, 1 downloads the bitmap
 * into WallpaperTarget in save mode, and anything else is delegated to WallpaperClickListener mode
 * 1.
 */
package app.listeners

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.Glide
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.wallpapers

/** Wallpaper controls: 0 closes the detail panel, 1 downloads the wallpaper, 2 sets it (as the apply button). */
class WallpaperActionListener(val fragment: wallpapers, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> fragment.binding.blurView.visibility = View.GONE
            1 -> {
                (fragment.activity as MainActivity).showLoading(true)
                // The loading view shown just before stays up until WallpaperTarget hides it on
                // either success or failure.
                Glide.with(fragment).asBitmap().load(fragment.item.element!!.imageUrl).into(WallpaperTarget(fragment, 2))
            }
            else -> WallpaperClickListener(fragment, fragment.item, 1).onClick(v)
        }
    }
}
