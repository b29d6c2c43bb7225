// Stand-in for EasyFlipView (com.wajahatkarim3.easyflipview, not served here): a FrameLayout whose second child is
// the side shown first and whose first child is the side shown after flipTheView(), with a short turn animation.
package com.wajahatkarim3.easyflipview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class EasyFlipView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var isBackSide = false
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        showSide()
    }

    fun flipTheView() {
        isBackSide = !isBackSide
        showSide()
        // Uses a fixed 300 ms scale-in, whereas the library turns the card over the time set by
        // its flipDuration attribute.
        scaleX = 0f
        animate().scaleX(1f).setDuration(300).start()
    }

    private fun showSide() {
        getChildAt(0)?.visibility = if (isBackSide) VISIBLE else INVISIBLE
        getChildAt(1)?.visibility = if (isBackSide) INVISIBLE else VISIBLE
    }
}
