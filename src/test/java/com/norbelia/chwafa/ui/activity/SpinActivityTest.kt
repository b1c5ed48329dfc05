/*
 * Checks the spin screen. A spin stored with wheel texts shows those texts on the wheel, and
 * playing plays the spin sound and lands on one of them. A spin with no texts hides the wheel and
 * disables play. started() writes to the app database, builds the intent the list screen sends,
 * puts the parcelled spin into mLuckyData by reflection and runs four init steps in order in place
 * of the lifecycle.
 */
package com.norbelia.chwafa.ui.activity

import android.content.Intent
import android.media.SoundPool
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.norbelia.chwafa.R
import com.norbelia.chwafa.db.LuckyData
import com.norbelia.chwafa.db.SQLiteDatabaseHelper
import com.norbelia.chwafa.db.WheelData
import com.norbelia.chwafa.view.TappableButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rubikstudio.library.LuckyWheelView
import unnamed.WheelItem
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SpinActivityTest {

    /** Stores a spin with the given wheel texts and opens it as SpinListActivity hands it on. */
    private fun started(vararg texts: String): SpinActivity {
        val app = RuntimeEnvironment.getApplication()
        // The wheels are stored under spin.id, and the same object is put in the intent, so both
        // refer to one id.
        val spin = LuckyData(-1, "Trip", true, "")
        // prepareDatabase is called before any add, as in every test here. The helper is given the
        // files directory as its path.
        SQLiteDatabaseHelper(app, app.filesDir.absolutePath).apply {
            prepareDatabase()
            addLucky(spin)
            texts.forEach { addWheel(WheelData(0, it, "#4caf50", spin.id, true, "")) }
        }
        // These are the extra keys SpinListActivity sends, as its own tests check.
        val intent = Intent(app, SpinActivity::class.java).putExtra("position", 0).putExtra("spin_item", spin)
        return Robolectric.buildActivity(SpinActivity::class.java, intent).get().apply {
            setContentView(R.layout.activity_spin)
            // Setting the field by reflection hands the screen the spin without running onCreate.
            // The typed getParcelable overload exists from API 33, so these tests need an SDK
            // level of at least 33.
            SpinActivity::class.java.getDeclaredField("mLuckyData").apply { isAccessible = true }
                .set(this, intent.extras!!.getParcelable("spin_item", LuckyData::class.java))
            listOf("initDatabase", "initToolBar", "initSoundPool", "initListeners").forEach {
                SpinActivity::class.java.getDeclaredMethod(it).apply { isAccessible = true }.invoke(this)
            }
        }
    }

    @Test
    fun playSpinsTheWheelOfTheSpinsItemsAndShowsTheWinner() {
        val activity = started("Sea", "Hills")
        val wheel = activity.findViewById<LuckyWheelView>(R.id.lucky_wheel_view)
        // items is read off the wheel view by reflection, the only way the test sees what the
        // wheel holds. It is compared as a set, so the order of the texts does not matter.
        @Suppress("UNCHECKED_CAST")
        val items = LuckyWheelView::class.java.getDeclaredField("items").apply { isAccessible = true }.get(wheel) as List<WheelItem>
        assertEquals(setOf("Sea", "Hills"), items.map { it.text }.toSet())
        assertEquals(View.VISIBLE, wheel.visibility)

        val play = activity.findViewById<TappableButton>(R.id.play_button)
        val label = play.getText()
        play.performClick()
        // 300 ms of virtual time lets the spin start before the sound pool is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val sounds = SpinActivity::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(activity) as SoundPool
        // notifyResourceLoaded marks the spin sound as loaded in Robolectric's SoundPool shadow
        // and calls the pool's load listener. The test then expects the sound to have been played.
        shadowOf(sounds).notifyResourceLoaded(R.raw.spin, true)
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.spin))
        // A minute of virtual time far outlasts the spin, so the winner text is set by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        val winner = activity.findViewById<TextView>(R.id.winner_textview).text.toString()
        assertTrue(winner, winner in setOf("Sea", "Hills"))
        // Once the spin ends, the button shows the same label it had before the tap.
        assertEquals(label, play.getText())
    }

    @Test
    fun withoutItemsPlayIsDisabled() {
        val activity = started()
        // INVISIBLE, unlike GONE, keeps the wheel's space in the layout.
        assertFalse(activity.findViewById<TappableButton>(R.id.play_button).isEnabled)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.lucky_wheel_view).visibility)
    }
}
