// Stand-in for the animation views the app drives (a Lottie-like library, not known here): a spinning gold arc.
// start() shows it and spins it, stop() stops and hides it.
package widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation

class LoopAnimationView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8f
        color = 0xFFFFC107.toInt()
    }

    fun start() {
        visibility = VISIBLE
        startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
        })
    }

    fun stop() {
        clearAnimation()
        visibility = GONE
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawArc(8f, 8f, width - 8f, height - 8f, 0f, 270f, false, paint)
    }
}
