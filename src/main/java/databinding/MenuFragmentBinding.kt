/*
 * Binds the menu screen, looking up every view by id when the binding is built: the menu's buttons
 * and hint, the app grid, the card-back chooser with its blur panel, grid and action button, a
 * secondary blur panel with its animation, and the mrev1 and mrev2 images. A missing id or wrong
 * type makes construction throw.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import blur.BlurView
import selnolin.tiradadetarot.tarotangeles.R
import widgets.LoopAnimationView

/** Views of menu_fragment.xml. */
class MenuFragmentBinding(val root: View) {
    val reverseImage: ImageView = root.findViewById(R.id.reverseImage)
    val reverseText: TextView = root.findViewById(R.id.reverseText)
    val backgroundLayout: View = root.findViewById(R.id.backgroundLayout)
    val loadingBlur: View = root.findViewById(R.id.loadingBlur)
    val appList: RecyclerView = root.findViewById(R.id.appList)
    val bannerLayout: View = root.findViewById(R.id.bannerLayout)
    val closeButton: View = root.findViewById(R.id.closeButton)
    val shareButton: View = root.findViewById(R.id.shareButton)
    val backButton: View = root.findViewById(R.id.backButton)
    val soundButton: View = root.findViewById(R.id.soundButton)
    val wallpapersButton: View = root.findViewById(R.id.wallpapersButton)
    val articleButton: View = root.findViewById(R.id.articleButton)
    val hintLayout: View = root.findViewById(R.id.hintLayout)
    val hintImage: View = root.findViewById(R.id.hintImage)
    val bottomLayout: View = root.findViewById(R.id.bottomLayout)
    /**
     * The card-back chooser's panel; cardsGrid and cardsActionButton sit with it.
     */
    val cardsBlurView: BlurView = root.findViewById(R.id.cardsBlurView)
    val cardsCloseButton: View = root.findViewById(R.id.cardsCloseButton)
    val cardsGrid: RecyclerView = root.findViewById(R.id.cardsGrid)
    /**
     * CardBackRewardAction passes this view to ActionClickListener mode 4 when the reward arrives.
     */
    val cardsActionButton: View = root.findViewById(R.id.cardsActionButton)
    val secondaryBlurView: BlurView = root.findViewById(R.id.secondaryBlurView)
    val secondaryAnimation: LoopAnimationView = root.findViewById(R.id.secondaryAnimation)
    val cardTitle: TextView = root.findViewById(R.id.cardTitle)
    val mrev1: ImageView = root.findViewById(R.id.mrev1)
    val mrev2: ImageView = root.findViewById(R.id.mrev2)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            MenuFragmentBinding(inflater.inflate(R.layout.menu_fragment, parent, attach))
    }
}
