/*
 * Checks that the splash screen keeps its no-connection card hidden while a network is present.
 * Once a connectivity update finds none, it shows the card with a properly sized try-again button.
 * The activity is taken through visible(), which attaches its window, so after idling the views
 * have real sizes.
 */
package com.norbelia.chwafa.ui.activity

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import com.norbelia.chwafa.R
import com.norbelia.chwafa.view.TappableButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun offlineShowsTheNoConnectionCardWithItsButton() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java)
        val activity = controller.get()
        activity.setContentView(R.layout.activity_splash)
        controller.visible()
        shadowOf(Looper.getMainLooper()).idle()
        val card = activity.findViewById<View>(R.id.no_connection_container)
        // Robolectric reports a connected active network by default, so the card starts INVISIBLE.
        assertEquals(View.INVISIBLE, card.visibility)

        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // onReceiver is called directly with a null intent in place of a connectivity broadcast.
        // The card still shows, so the screen reads the network state itself.
        activity.onReceiver(activity, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, card.visibility)
        val button = activity.findViewById<TappableButton>(R.id.try_again_button)
        // A height over 20 pixels shows the button was laid out around its content, not collapsed.
        assertTrue(button.height > 20)
        assertEquals(activity.getString(R.string.try_again_label), button.getText())
    }
}
