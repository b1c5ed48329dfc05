package com.norbelia.chwafa.ui.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garlevan.adsmanager.AdManager
import com.norbelia.chwafa.R
import com.norbelia.chwafa.prefs.AppPreferences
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
        FontHelper.applyFont(activity, activity.window.decorView, R.font.coconnext_arabic_light)
        listOf("initAdapter", "initListeners", "loadBannerAd").forEach {
            LanguagesActivity::class.java.getDeclaredMethod(it).apply { isAccessible = true }.invoke(activity)
        }
        return activity
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun choosingArabicStoresIt() {
        val a = started()
        // The choice recreates the screen, whose onCreate the compatibility check ends: the
        // recreate goes to a plain activity's controller instead.
        shadowOf(a).attachController<Activity>(Robolectric.buildActivity(Activity::class.java))
        val list = a.findViewById<RecyclerView>(R.id.default_recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.clicker_parent).performClick()
        idle(300)
        assertEquals("ar", AppPreferences.getInstance().language)
        assertEquals(1, AppPreferences.getInstance().languageSelected)
    }

    @Test
    fun continueStoresQuickSetupAndOpensMain() {
        val a = started()
        a.findViewById<View>(R.id.continue_button).performClick()
        idle(300)
        assertTrue(AppPreferences.getInstance().isQuickSetupLanguage)
        assertNull(shadowOf(a).nextStartedActivity)

        idle(1500)
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity?.component?.className)
    }
}
