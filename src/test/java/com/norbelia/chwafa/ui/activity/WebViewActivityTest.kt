/*
 * Checks that a failed page load makes the web screen load its bundled error page from the app
 * assets and show the web view again. The screen is built without its lifecycle, three init steps
 * are run by reflection, and the error is then fed straight to the WebViewClient the screen
 * installed.
 */
package com.norbelia.chwafa.ui.activity

import android.view.View
import android.webkit.WebViewClient
import com.norbelia.chwafa.R
import com.norbelia.chwafa.view.AdvancedWebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun noInternetLoadsTheBundledErrorPage() {
        val activity = Robolectric.buildActivity(WebViewActivity::class.java).get()
        activity.setContentView(R.layout.activity_webview)
        listOf("initToolbar", "setupFastWebView", "initListeners").forEach {
            WebViewActivity::class.java.getDeclaredMethod(it).apply { isAccessible = true }.invoke(activity)
        }
        val web = activity.findViewById<AdvancedWebView>(R.id.web_view)
        // The view is hidden first so the test can see the error path make it VISIBLE again.
        web.visibility = View.GONE

        // The engine's error reaches the screen through the web view's listener.
        @Suppress("DEPRECATION")
        shadowOf(web).webViewClient.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_INTERNET_DISCONNECTED", "https://example.org/")

        assertEquals("file:///android_asset/error_internet.html", shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, web.visibility)
        // Opening the asset throws if the file is missing, so the URL checked above points at a
        // real page.
        activity.assets.open("error_internet.html").close()
    }
}
