/*
 * Drives the settings screen. The two switches store their flags and dark mode reaches the theme,
 * clearing the cache confirms with a snackbar, and picking a language stores the locale and
 * applies it at once. Two SingleChoiceAdapter forms, one from an array and one from a map, render
 * their rows. started() stands in for the lifecycle by setting the layout and font, running four
 * init steps in order and draining the main looper before any assertion. The AdManager instance
 * got for the activity is cleared after each test.
 */
package com.norbelia.chwafa.ui.activity

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.garlevan.adsmanager.AdManager
import com.norbelia.chwafa.ChwafaApp
import com.norbelia.chwafa.R
import com.norbelia.chwafa.prefs.AppPreferences
import com.norbelia.chwafa.ui.adapter.SingleChoiceAdapter
import com.norbelia.chwafa.ui.listener.OnSingleChoiceItemsSelectedListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.FontHelper

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    /**
     * JUnit makes a new test class instance for every test method, so each test gets its own
     * activity.
     */
    private val activity = Robolectric.buildActivity(SettingsActivity::class.java).get()

    @After
    fun tearDown() {
        AdManager.getInstance(activity).clearInstance()
    }

    private fun started(): SettingsActivity {
        // Offline, the ad chain ends at no connection: the in-app ad's server address is one of
        // the hidden strings.
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)
        activity.setContentView(R.layout.activity_settings)
        FontHelper.applyFont(activity, activity.window.decorView, R.font.coconnext_arabic_light)
        // Each step is found by name with getDeclaredMethod, so renaming one breaks this list at
        // run time, not at compile time. The steps run in the listed order.
        listOf("initToolbar", "initListeners", "setDefaultValues", "loadNativeAd").forEach {
            SettingsActivity::class.java.getDeclaredMethod(it).apply { isAccessible = true }.invoke(activity)
        }
        // Runs everything the init steps posted to the main thread, so the screen is settled
        // before a test clicks anything.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * The looper is idled first in case showing the dialog was posted. getLatestDialog returns the
     * most recently shown dialog, and the cast fails unless it is an appcompat AlertDialog.
     */
    private fun latestDialog(): AlertDialog {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * The test expects the snackbar inside the view with id snack_view. snackbar_text is the
     * message view the Material snackbar inflates.
     */
    private fun snackText() =
        activity.findViewById<ViewGroup>(R.id.snack_view).findViewById<TextView>(R.id.snackbar_text).text.toString()

    /**
     * Depth-first search that tests a view before its children and children in index order,
     * returning the first match or null. It finds a dialog's ListView without knowing its id.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), type) }.firstOrNull()
        else -> null
    }

    @Test
    fun switchesPersistTheirState() {
        val a = started()
        // One click each turns both flags on, so the test relies on both starting unset in the
        // fresh preferences of a new test.
        a.findViewById<View>(R.id.switch_push_notification).performClick()
        a.findViewById<View>(R.id.switch_dark_mode).performClick()
        assertTrue(AppPreferences.getInstance().isFcmPushNotification)
        assertTrue(AppPreferences.getInstance().isThemeDarkMode)

        // Started again, the app applies the stored choice and its theme gives a dark window.
        (a.application as ChwafaApp).onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // A context made with a night uiMode lets the test resolve AppTheme's night resources
        // directly, whatever the activity's own configuration holds.
        val night = Configuration(a.resources.configuration).apply { uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL }
        val themed = a.createConfigurationContext(night).apply { setTheme(R.style.AppTheme) }
        val background = TypedValue().also { themed.theme.resolveAttribute(android.R.attr.windowBackground, it, true) }
        // Luminance runs from 0 for black to 1 for white, so under 0.2 means a dark window. This
        // reads background.data as a colour, so it holds only while windowBackground resolves to a
        // colour value and not to a drawable reference.
        assertTrue(Color.luminance(background.data) < 0.2f)
    }

    @Test
    fun clearCacheShowsSuccessSnackbar() {
        val a = started()
        a.findViewById<View>(R.id.layout_clear_cache).performClick()
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The cache is cleared only by confirming the dialog. Idling afterwards lets the snackbar
        // appear before its text is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(a.getString(R.string.clear_cache_success_msg), snackText())
    }

    @Test
    fun choosingLanguageStoresAndAppliesIt() {
        val a = started()
        a.findViewById<View>(R.id.layout_change_language).performClick()
        val list = find(latestDialog().window!!.decorView, ListView::class.java)!!
        // Row 1 stores "ar" and languageSelected 1, so the row index itself is kept as the
        // selection. getChildAt(1) needs the dialog list to have laid out at least two rows.
        list.getChildAt(1).performClick()
        assertEquals("ar", AppPreferences.getInstance().language)
        assertEquals(1, AppPreferences.getInstance().languageSelected)
        assertEquals(a.getString(R.string.arabic_label), a.findViewById<TextView>(R.id.language_text).text.toString())
        // The running activity's own resources already carry the new locale, without a restart.
        assertEquals("ar", a.resources.configuration.locales[0].language)

        // The screen opened again lays out right to left.
        val again = Robolectric.buildActivity(SettingsActivity::class.java)
        again.get().setContentView(R.layout.activity_settings)
        // visible() attaches the decor view to a window, and idling lets its layout direction be
        // resolved from the stored locale.
        again.visible()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.LAYOUT_DIRECTION_RTL, again.get().window.decorView.layoutDirection)

        // A second change in the same visit is applied too.
        a.findViewById<View>(R.id.layout_change_language).performClick()
        // Row 0 maps to "en", so the second choice overwrites the first in preferences.
        find(latestDialog().window!!.decorView, ListView::class.java)!!.getChildAt(0).performClick()
        assertEquals("en", AppPreferences.getInstance().language)
    }

    @Test
    fun choiceListsBuiltFromAnArrayOrAFlatMapShowTheirRows() {
        val parent = ListView(activity)
        val fromArray = SingleChoiceAdapter<Int, String, String?>(activity, arrayOf("Low", "High"))
        // With an array, getView with no convertView inflates a fresh row whose radio button shows
        // the array element at that position.
        assertEquals("High", fromArray.getView(1, null, parent)!!.findViewById<RadioButton>(R.id.radio_button).text)

        var chosen: String? = null
        // A one-entry map keeps the test free of HashMap iteration order, so row 0 is surely
        // "English".
        val fromMap = SingleChoiceAdapter<Int, String, String>(activity, hashMapOf("English" to "en"), 0)
        fromMap.setOnSingleChoiceItemsSelectedListener(object : OnSingleChoiceItemsSelectedListener<String> {
            override fun onSelected(position: Int, label: String?, value: String) { chosen = value }
        })
        // Clicking the row view, not its radio button, is enough to report the map value of that
        // row to the listener.
        fromMap.getView(0, null, parent)!!.performClick()
        assertEquals("en", chosen)
    }
}
