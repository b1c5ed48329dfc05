/*
 * Spins FidgetActivity's spinner with synthetic drags and checks the score bookkeeping. started
 * passes spinner_x3 in the intent, sets the image from it, supplies a SoundPool and runs the
 * private set-up steps by reflection. fling dispatches a four-event drag, lets two minutes of
 * main-looper time pass so the spin can stop, and turns the final rotation into whole turns, which
 * the tests compare with the stored best and target scores and with each other.
 */
package com.norbelia.chwafa.ui.activity

import android.content.Intent
import android.media.AudioManager
import android.media.SoundPool
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.norbelia.chwafa.R
import com.norbelia.chwafa.prefs.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class FidgetActivityTest {

    private fun started(): FidgetActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FidgetActivity::class.java)
            .putExtra("fidget_item", R.drawable.spinner_x3)
        return Robolectric.buildActivity(FidgetActivity::class.java, intent).get().apply {
            setContentView(R.layout.activity_game_fidget)
            // spinner_x1 applies only if the extra is missing; here the extra holds spinner_x3.
            setImage(intent.extras!!.getInt("fidget_item", R.drawable.spinner_x1), false)
            // soundPool is private, so it is set by reflection: at most 4 streams, the music
            // stream and a source quality of 100.
            FidgetActivity::class.java.getDeclaredField("soundPool").apply { isAccessible = true }
                .set(this, SoundPool(4, AudioManager.STREAM_MUSIC, 100))
            listOf("initToolBar", "initListeners", "updateViews", "changeTarget").forEach {
                FidgetActivity::class.java.getDeclaredMethod(it).apply { isAccessible = true }.invoke(this)
            }
        }
    }

    /** Drags by (dx, dy) per 10 ms step from (10, y), lets the spin end and gives its turns. */
    private fun fling(spinner: View, dx: Float, dy: Float, y: Float = 10f): Int {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0, MotionEvent.ACTION_MOVE to 1, MotionEvent.ACTION_MOVE to 2,
            MotionEvent.ACTION_UP to 3).forEach { (action, step) ->
            spinner.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10L, action, 10f + step * dx, y + step * dy, 0))
        }
        // Two minutes of looper time leave any spin animation room to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        // Whole turns, whatever the sign: a rotation of -1000 degrees counts as 2.
        return abs(spinner.rotation).toInt() / 360
    }

    @Test
    fun flingSpinsThenStoresAndShowsBestAndTarget() {
        val activity = started()
        val spinner = activity.findViewById<View>(R.id.fidget_spinner_imageview)
        val best = activity.findViewById<TextView>(R.id.maximum_score_textview)
        val target = activity.findViewById<TextView>(R.id.target_score_textview)
        assertEquals("Best Score: 0", best.text.toString())

        // A quick drag down and right: the spinner's touch listener hands it to the gesture detector.
        val score = fling(spinner, 100f, 100f)
        // At least one turn must have been made, and the best score is those turns.
        assertTrue(score > 0)
        val prefs = AppPreferences.getInstance()
        assertEquals(score, prefs.maxScore)
        // The target is set 20 above the best, and both labels show the new values.
        assertEquals(score + 20, prefs.targetScore)
        assertEquals("Best Score: $score", best.text.toString())
        assertEquals("High: ${score + 20}", target.text.toString())
    }

    @Test
    fun aDiagonalFlingWithOppositeVelocitiesSpinsAsFarAsOneWithLikeVelocities() {
        val spinner = started().findViewById<View>(R.id.fidget_spinner_imageview)
        // A down-right drag (100, 60) and an up-right drag (100, -60) must give equal turns;
        // starting the second at y 400 keeps its last point at y 220, above zero.
        assertEquals(fling(spinner, 100f, 60f), fling(spinner, 100f, -60f, 400f))
    }
}
