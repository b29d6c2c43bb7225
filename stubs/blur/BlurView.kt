// Stand-in for the blur view library the app uses (not served here): setupBlur makes the view a plain translucent
// overlay of the given colour; nothing is blurred.
package blur

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class BlurView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun setupBlur(activity: Activity, view: View, radius: Float, color: Int) {
        activity.runOnUiThread { view.setBackgroundColor(color) }
    }
}
