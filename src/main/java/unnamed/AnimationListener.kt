/*
 * Receives the end of a press animation, and the default body lets an implementation leave it
 * empty.
 */
package unnamed

/**
 * Told when a press animation of [AnimationHelper] ends.
 */
interface AnimationListener {
    fun onAnimationEnd() {}
}
