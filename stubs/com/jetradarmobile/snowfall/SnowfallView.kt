// Stand-in for android-snowfall's SnowfallView (not served here): white flakes drifting down over the view.
package com.jetradarmobile.snowfall

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.random.Random

class SnowfallView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x99FFFFFF.toInt() }
    /**
     * Uses a fixed 40 flakes stored as x,y pairs, and ignores the library's XML attributes for
     * count, size and speed.
     */
    private val flakes = FloatArray(80) { Random.nextFloat() }

    override fun onDraw(canvas: Canvas) {
        for (i in flakes.indices step 2) {
            flakes[i + 1] = (flakes[i + 1] + 0.004f) % 1f
            canvas.drawCircle(flakes[i] * width, flakes[i + 1] * height, 3f, paint)
        }
        postInvalidateOnAnimation()
    }
}
