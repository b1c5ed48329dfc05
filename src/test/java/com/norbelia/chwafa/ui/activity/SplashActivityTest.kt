package com.norbelia.chwafa.ui.activity

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import com.norbelia.chwafa.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun offlineShowsTheNoConnectionCard() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).get()
        activity.setContentView(R.layout.activity_splash)
        val card = activity.findViewById<View>(R.id.no_connection_container)
        assertEquals(View.GONE, card.visibility)

        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        activity.onReceiver(activity, null)
        assertEquals(View.VISIBLE, card.visibility)
    }
}
