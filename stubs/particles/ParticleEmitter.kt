// Stand-in for the particle library the app uses (Leonids-like, not served here): each particle is a plain ImageView
// that leaves the centre of the emitting view in a random direction, turns, scales and fades out, then is removed.
package particles

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import initializers.RotationParams
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

class ParticleEmitter(
    private val activity: Activity?,
    private val maxParticles: Int,
    private val drawable: Drawable?,
    private val timeToLive: Long,
    private val parentViewId: Int
) {
    constructor(activity: Activity?, drawableResId: Int) :
        this(activity, 8, activity?.getDrawable(drawableResId), 1000L, android.R.id.content)

    val initializers = ArrayList<RotationParams>()
    private var minSpeed = 0.1f
    private var maxSpeed = 0.1f
    private var rotationSpeed = 0f
    private var fadeOut = 0L
    private var minScale = 1f
    private var maxScale = 1f

    fun setSpeedRange(min: Float, max: Float) { minSpeed = min; maxSpeed = max }
    fun setRotationSpeed(degreesPerSecond: Float) { rotationSpeed = degreesPerSecond }
    fun setFadeOut(millis: Long) { fadeOut = millis }
    fun setScaleRange(min: Float, max: Float) { minScale = min; maxScale = max }

    /** Emits up to 30 particles (speeds in px per ms) from the centre of the view. */
    fun oneShot(view: View?) {
        val parent = activity?.findViewById<ViewGroup>(parentViewId) ?: return
        if (view == null) return
        val from = IntArray(2).also { view.getLocationInWindow(it) }
        val origin = IntArray(2).also { parent.getLocationInWindow(it) }
        val duration = maxOf(timeToLive, fadeOut)
        repeat(minOf(maxParticles, 30)) {
            val particle = ImageView(activity)
            particle.setImageDrawable(drawable)
            parent.addView(particle, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            particle.x = (from[0] - origin[0] + view.width / 2).toFloat()
            particle.y = (from[1] - origin[1] + view.height / 2).toFloat()
            initializers.firstOrNull()?.let { particle.rotation = Random.nextInt(it.minAngle, it.maxAngle + 1).toFloat() }
            val angle = Random.nextDouble(0.0, 2 * Math.PI)
            val distance = (minSpeed + Random.nextFloat() * (maxSpeed - minSpeed)) * duration
            val scale = minOf(minScale, maxScale) + Random.nextFloat() * kotlin.math.abs(maxScale - minScale)
            particle.animate().translationXBy((cos(angle) * distance).toFloat()).translationYBy((sin(angle) * distance).toFloat())
                .rotationBy(rotationSpeed * duration / 1000f).scaleX(scale).scaleY(scale).alpha(0f).setDuration(duration)
                .withEndAction { parent.removeView(particle) }.start()
        }
    }
}
