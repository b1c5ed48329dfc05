/*
 * Checks the welcome screen's accept button. Offline it shows a toast and stores nothing. Online
 * it stores the agreement and push flags and opens the language screen, or, once quick language
 * setup is done, opens the main screen after a delay. accepted() sets the layout, runs three init
 * steps by reflection and taps accept. Any network state must be set before it runs, because the
 * tap acts on it.
 */
package com.norbelia.chwafa.ui.activity

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import com.garlevan.adsmanager.AdManager
import com.norbelia.chwafa.R
import com.norbelia.chwafa.prefs.AppPreferences
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    private val activity = Robolectric.buildActivity(WelcomeActivity::class.java).get()

    @After
    fun tearDown() {
        AdManager.getInstance(activity).clearInstance()
    }

    private fun accepted(): WelcomeActivity {
        activity.setContentView(R.layout.activity_welcome)
        activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)
        listOf("initTerms", "initListeners", "loadBannerAd").forEach {
            WelcomeActivity::class.java.getDeclaredMethod(it).apply { isAccessible = true }.invoke(activity)
        }
        activity.findViewById<android.view.View>(R.id.accept_button).performClick()
        return activity
    }

    /**
     * nextStartedActivity removes the intent it returns, so a second read in the same test would
     * see null.
     */
    private fun nextScreen() = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun offlineShowsToastAndStoresNothing() {
        // The network is cleared before accepted() because the accept tap checks connectivity.
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        accepted()
        assertEquals(activity.getString(R.string.no_network_found_txt), ShadowToast.getTextOfLatestToast())
        assertFalse(AppPreferences.getInstance().isUserConfirmAgreement)
        assertFalse(AppPreferences.getInstance().isFcmPushNotification)
        // Null means no screen was opened.
        assertNull(nextScreen())
    }

    @Test
    fun onlineStoresAgreementAndOpensLanguages() {
        accepted()
        assertTrue(AppPreferences.getInstance().isUserConfirmAgreement)
        assertTrue(AppPreferences.getInstance().isFcmPushNotification)
        assertEquals(LanguagesActivity::class.java.name, nextScreen())
    }

    @Test
    fun onlineAfterQuickSetupOpensMainAfterDelay() {
        // With quick setup marked done, accept goes to the main screen instead of the language
        // screen.
        AppPreferences.getInstance().isQuickSetupLanguage = true
        accepted()
        // Nothing is started right after the tap, so the move to main is delayed.
        assertNull(nextScreen())
        // 3000 ms of virtual time covers the delay, and the main screen has opened by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertEquals(MainActivity::class.java.name, nextScreen())
    }
}
