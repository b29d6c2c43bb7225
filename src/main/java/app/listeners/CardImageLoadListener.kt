/*
 * Glide request listener for the result card image. On success it fades the image in, but only if
 * the fragment still has a view.
 */
package app.listeners

import android.graphics.drawable.Drawable
import android.view.animation.AnimationUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import selnolin.tiradadetarot.tarotangeles.CaraDariaTarotResult
import selnolin.tiradadetarot.tarotangeles.R

/** Fades the card image in once Glide has it decoded. */
class CardImageLoadListener(val fragment: CaraDariaTarotResult, val mode: Int) : RequestListener<Drawable> {
    /**
     * Returning false leaves the failure to Glide, which goes on to its target's normal failure
     * handling and error drawable.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        if (fragment.view != null) {
            fragment.binding.cardImage.startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.fade_in))
        }
        // Returning false lets Glide still put the drawable into its target. The animation only
        // runs on that same view.
        return false
    }
}
