/*
 * Scales a view down to 0.9 and back to 1 on both axes together over 200 ms. The animation starts
 * as soon as animate returns. PressAnimation records when it has ended, so a callback given
 * through start runs at the end, or at once if the end has already passed.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * A short press animation: the view shrinks a little and grows back.
 */
object AnimationHelper {

    /** Starts the animation on the view; [PressAnimation.start] adds what runs when it ends. */
    fun animate(view: View): PressAnimation = PressAnimation(view)

    /**
     * The constructor is internal, so code outside this module gets instances only through
     * AnimationHelper.animate.
     */
    class PressAnimation internal constructor(view: View) {
        private var ended = false
        private var endAction: (() -> Unit)? = null

        init {
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, SCALE, 1f),
                    ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, SCALE, 1f)
                )
                duration = DURATION
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Marked ended before the action runs, so a start call made from inside
                        // that action runs its callback at once.
                        ended = true
                        endAction?.invoke()
                    }
                })
                start()
            }
        }

        /** Runs the callback once the animation ends (at once if it has already ended). */
        fun start(callback: () -> Unit) {
            // A second call replaces the first callback. After the end it runs immediately as
            // well.
            endAction = callback
            if (ended) callback()
        }

        /** Calls the listener's onAnimationEnd once the animation ends. */
        fun start(listener: AnimationListener) = start(listener::onAnimationEnd)
    }

    private const val SCALE = 0.9f
    private const val DURATION = 200L
}
