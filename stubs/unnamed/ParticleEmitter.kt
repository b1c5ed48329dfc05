/*
 * Adds up to maxParticles image views to the window's decor view, centred on the emitter view.
 * Each one moves out at a random angle by a random speed times timeToLive, turns, and is scaled at
 * random. It fades out over its last fadeOutMillis and is removed when its move ends. A range
 * whose max is not above its min always gives min.
 */
package unnamed

import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * Stand-in for the particle library the app calls (not served): a burst of drawable particles
 * thrown out from the centre of a view, each turning, scaled and fading out before it is removed.
 */
class ParticleEmitter(
    private val activity: Activity,
    private val maxParticles: Int,
    private val drawableRes: Int,
    private val timeToLive: Long
) {
    private var minScale = 1f
    private var maxScale = 1f
    private var minSpeed = 0f
    private var maxSpeed = 0f
    private var minRotationSpeed = 0f
    private var maxRotationSpeed = 0f
    private var fadeOutMillis = 0L
    private var fadeOutInterpolator: Interpolator? = null

    fun setScaleRange(min: Float, max: Float) {
        minScale = min
        maxScale = max
    }

    /** Speeds in pixels per millisecond. */
    fun setSpeedRange(min: Float, max: Float) {
        minSpeed = min
        maxSpeed = max
    }

    /** Rotation speeds in degrees per second. */
    fun setRotationSpeedRange(min: Float, max: Float) {
        minRotationSpeed = min
        maxRotationSpeed = max
    }

    fun setFadeOut(millis: Long, interpolator: Interpolator) {
        fadeOutMillis = millis
        fadeOutInterpolator = interpolator
    }

    fun oneShot(emitter: View?, count: Int) {
        val root = activity.window.decorView as? ViewGroup ?: return
        val origin = IntArray(2)
        emitter?.getLocationInWindow(origin)
        val x = origin[0] + (emitter?.width ?: 0) / 2f
        val y = origin[1] + (emitter?.height ?: 0) / 2f
        repeat(minOf(count, maxParticles)) {
            val particle = ImageView(activity).apply { setImageResource(drawableRes) }
            root.addView(particle, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            particle.x = x
            particle.y = y
            val angle = Random.nextDouble(0.0, 2 * Math.PI)
            val distance = between(minSpeed, maxSpeed) * timeToLive
            val scale = between(minScale, maxScale)
            particle.scaleX = scale
            particle.scaleY = scale
            particle.animate()
                .translationXBy((cos(angle) * distance).toFloat())
                .translationYBy((sin(angle) * distance).toFloat())
                .rotationBy(between(minRotationSpeed, maxRotationSpeed) * timeToLive / 1000f)
                .setDuration(timeToLive)
                .withEndAction { root.removeView(particle) }
                .start()
            ObjectAnimator.ofFloat(particle, View.ALPHA, 1f, 0f).apply {
                startDelay = (timeToLive - fadeOutMillis).coerceAtLeast(0)
                duration = fadeOutMillis
                interpolator = fadeOutInterpolator
                start()
            }
        }
    }

    private fun between(min: Float, max: Float) = if (max > min) Random.nextFloat() * (max - min) + min else min
}
