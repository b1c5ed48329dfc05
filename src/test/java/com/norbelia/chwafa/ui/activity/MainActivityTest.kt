/*
 * Checks MainActivity's routing. With the agreement flag unset, the screen opens the welcome
 * screen straight away. With it set, nothing opens until one of the five buttons is tapped, and
 * each button opens its own screen. Every test builds the activity without its lifecycle, calls
 * initScreen by reflection, then reads Robolectric's record of started activities.
 */
package com.norbelia.chwafa.ui.activity

import android.app.Activity
import com.norbelia.chwafa.R
import com.norbelia.chwafa.prefs.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Screens start behind the compatibility check: each test sets the layout and runs the screen's
 * own init steps in the order its onCreate runs them after the check.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * The flag is stored before initScreen runs because the two tests show it picks which path the
     * screen takes. getDeclaredMethod looks the step up by name, so renaming initScreen fails here
     * with NoSuchMethodException rather than at compile time.
     */
    private fun started(agreed: Boolean): MainActivity {
        AppPreferences.getInstance().isUserConfirmAgreement = agreed
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        activity.setContentView(R.layout.activity_main)
        MainActivity::class.java.getDeclaredMethod("initScreen").apply { isAccessible = true }.invoke(activity)
        return activity
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call yields the next started
     * screen and null once none is left. The button loop relies on this to check each click on its
     * own.
     */
    private fun nextScreen(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun withoutAgreementOpensWelcome() {
        assertEquals(WelcomeActivity::class.java.name, nextScreen(started(false)))
    }

    @Test
    fun eachButtonOpensItsScreen() {
        val activity = started(true)
        // Null here proves that, with the agreement set, nothing opens before a tap.
        assertNull(nextScreen(activity))
        mapOf(
            R.id.fidget_list_button to FidgetListActivity::class.java,
            R.id.spin_list_button to SpinListActivity::class.java,
            R.id.settings_button to SettingsActivity::class.java,
            R.id.about_button to AboutActivity::class.java,
            R.id.feedback_button to FeedbackActivity::class.java
        ).forEach { (button, screen) ->
            activity.findViewById<android.view.View>(button).performClick()
            assertEquals(screen.name, nextScreen(activity))
        }
    }
}
