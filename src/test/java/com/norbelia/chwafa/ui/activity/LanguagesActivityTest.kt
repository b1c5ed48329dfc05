/*
 * Checks LanguagesActivity: tapping a language stores its code and position and highlights only
 * that card, a LanguagesAdapter built from a map reports the value behind the tapped label, and
 * continue marks quick setup done before opening MainActivity after a delay. started applies the
 * font and runs the private set-up steps by reflection on an activity that was only constructed,
 * and the AdManager instance is cleared after each test.
 */
package com.norbelia.chwafa.ui.activity

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.garlevan.adsmanager.AdManager
import com.norbelia.chwafa.R
import com.norbelia.chwafa.prefs.AppPreferences
import com.norbelia.chwafa.ui.adapter.LanguagesAdapter
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.FontHelper

@RunWith(RobolectricTestRunner::class)
class LanguagesActivityTest {

    private val activity = Robolectric.buildActivity(LanguagesActivity::class.java).get()

    @After
    fun tearDown() {
        AdManager.getInstance(activity).clearInstance()
    }

    private fun started(): LanguagesActivity {
        activity.setContentView(R.layout.activity_languages)
        // The font is applied to the whole decor view before the adapter builds its rows.
        FontHelper.applyFont(activity, activity.window.decorView, R.font.coconnext_arabic_light)
        listOf("initAdapter", "initListeners", "loadBannerAd").forEach {
            LanguagesActivity::class.java.getDeclaredMethod(it).apply { isAccessible = true }.invoke(activity)
        }
        return activity
    }

    /**
     * A full 1080 by 1920 layout binds the rows so holders can be looked up by position.
     */
    private fun RecyclerView.laidOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun choosingArabicStoresIt() {
        val a = started()
        // The choice recreates the screen, whose onCreate the compatibility check ends: the
        // recreate goes to a plain activity's controller instead.
        shadowOf(a).attachController<Activity>(Robolectric.buildActivity(Activity::class.java))
        val list = a.findViewById<RecyclerView>(R.id.default_recycler_view)
        // With no change animation each row's own view is rebound, as a recycled one would be.
        list.itemAnimator = null
        list.laidOut()

        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.clicker_parent).performClick()
        idle(300)
        // Row 1 is Arabic: the tap stores "ar" as the language and 1 as the selected index.
        assertEquals("ar", AppPreferences.getInstance().language)
        assertEquals(1, AppPreferences.getInstance().languageSelected)

        // Only the chosen card shows the highlight: the colour drawn is a plain colour background,
        // if one replaced the card's own, or else the card's colour.
        list.laidOut()
        fun drawn(position: Int) = (list.findViewHolderForAdapterPosition(position)!!.itemView as CardView)
            .let { (it.background as? ColorDrawable)?.color ?: it.cardBackgroundColor.defaultColor }
        // Row 0 must draw transparent and row 1 the item tint colour.
        assertEquals(listOf(Color.TRANSPARENT, a.getColor(R.color.itemBackgroundTintColor)), (0..1).map { drawn(it) })
    }

    @Test
    fun aListBuiltFromAFlatMapReportsTheTappedValue() {
        val list = started().findViewById<RecyclerView>(R.id.default_recycler_view)
        // A HashMap gives no fixed order, so the expected value is taken from the label row 1
        // shows rather than assumed.
        val map = hashMapOf("English" to "en", "Arabic" to "ar")
        var chosen: String? = null
        // Built with 0 as its selection argument; the callback keeps only its third argument, the
        // map value.
        list.adapter = LanguagesAdapter<Int, String, String>(map, 0).apply { setCallback { _, _, value -> chosen = value } }
        list.laidOut()
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        row.findViewById<View>(R.id.clicker_parent).performClick()
        idle(300)
        assertEquals(map[row.findViewById<TextView>(R.id.lang_textview).text.toString()], chosen)
    }

    @Test
    fun continueStoresQuickSetupAndOpensMain() {
        val a = started()
        a.findViewById<View>(R.id.continue_button).performClick()
        idle(300)
        assertTrue(AppPreferences.getInstance().isQuickSetupLanguage)
        // After 300 ms the flag is stored but nothing has been started yet.
        assertNull(shadowOf(a).nextStartedActivity)

        // By 1800 ms in all, MainActivity has been started.
        idle(1500)
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity?.component?.className)
    }
}
