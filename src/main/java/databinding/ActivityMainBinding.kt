/*
 * Finds the main activity's views once, when the binding is built, and keeps them as fields.
 * inflate builds it from activity_main.xml with no parent. Every id must exist in that layout with
 * a fitting type: findViewById returns null for a missing id, and the non-null field then makes
 * construction throw.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.google.android.gms.ads.nativead.NativeAdView
import selnolin.tiradadetarot.tarotangeles.R
import widgets.LoopAnimationView

/** Views of activity_main.xml; fields, as its Java readers need. */
class ActivityMainBinding(@JvmField val root: View) {
    @JvmField val firstCardImage: ImageView = root.findViewById(R.id.firstCardImage)
    @JvmField val secondCardImage: ImageView = root.findViewById(R.id.secondCardImage)
    @JvmField val dialogLayout: View = root.findViewById(R.id.dialogLayout)
    @JvmField val dialogProgress: LoopAnimationView = root.findViewById(R.id.dialogProgress)
    @JvmField val dialogButton: View = root.findViewById(R.id.dialogButton)
    @JvmField val startButton: View = root.findViewById(R.id.startButton)
    @JvmField val contentLayout: View = root.findViewById(R.id.contentLayout)
    @JvmField val loadingLayout: View = root.findViewById(R.id.loadingLayout)
    @JvmField val overlayView: View = root.findViewById(R.id.overlayView)
    @JvmField val rateBackground: View = root.findViewById(R.id.rateBackground)
    @JvmField val rateDialog: View = root.findViewById(R.id.rateDialog)
    @JvmField val progressAnimation: LoopAnimationView = root.findViewById(R.id.progressAnimation)
    @JvmField val noticeLayout: View = root.findViewById(R.id.noticeLayout)
    @JvmField val optionsPanel: View = root.findViewById(R.id.optionsPanel)
    @JvmField val overlay: View = root.findViewById(R.id.overlay)
    @JvmField val adLayout: View = root.findViewById(R.id.adLayout)
    /**
     * The adView id must point to a NativeAdView, or the cast made while building
     * NativeAdLayoutBinding fails.
     */
    @JvmField val nativeAdLayout = NativeAdLayoutBinding(root.findViewById(R.id.adView))
    @JvmField val introLayout: View = root.findViewById(R.id.introLayout)
    @JvmField val introBackground: View = root.findViewById(R.id.introBackground)

    /** The native ad's part of adLayout. */
    class NativeAdLayoutBinding(@JvmField val adView: NativeAdView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityMainBinding(inflater.inflate(R.layout.activity_main, null))
    }
}
