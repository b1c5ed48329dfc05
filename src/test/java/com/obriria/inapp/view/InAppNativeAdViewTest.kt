/*
 * Checks InAppNativeAdView end to end against a local MockWebServer. Each test queues JSON or
 * error responses and calls load with an AuthConfig that points at the server. It then waits on a
 * blocking queue for the listener to report the outcome as a string. A load either fills the
 * inflated app or instagram layout, whose text views are read by id, or reports a failure or no
 * internet. Responses are consumed in queue order, so each test's loads must run in the same order
 * as its enqueued bodies.
 */
package com.obriria.inapp.view

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
import com.norbelia.chwafa.R
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AuthConfig

@RunWith(RobolectricTestRunner::class)
class InAppNativeAdViewTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).get()

    // One listener for all loads: the view keeps the first listener it is given.
    private val results = LinkedBlockingQueue<String>()
    /**
     * Each outcome becomes one string in results. Clicks add nothing, so a test can only observe
     * load outcomes.
     */
    private val listener = object : InAppNativeAdView.Listener {
        override fun onAdLoaded() { results.add("loaded") }
        override fun onAdFailed(message: String) { results.add("failed:$message") }
        override fun onNoInternet(message: String) { results.add("no internet") }
        override fun onAdClick() {}
    }

    /**
     * Without a server the config points at localhost. poll waits up to ten seconds and gives null
     * on timeout, so a load that never reports fails the assert instead of hanging.
     */
    private fun load(view: InAppNativeAdView, server: MockWebServer?): String? {
        val url = server?.url("/")?.toString() ?: "http://localhost/"
        view.load(AuthConfig(url, "token", "owner", "repo", "android/inappad/chwafa"), listener)
        return results.poll(10, TimeUnit.SECONDS)
    }

    /**
     * The !! throws when the id is not in the layout the view currently holds.
     */
    private fun InAppNativeAdView.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * Responses are served in the order given, one per request.
     */
    private fun serve(vararg responses: MockResponse) = MockWebServer().apply { responses.forEach { enqueue(it) } }

    @Test
    fun appAdFillsNativeViews() {
        serve(MockResponse().setBody("""{"type":"app","available":true,"nativeAd":{"title":"Title","body":"Body","subtitle":"Sub","callToAction":"Install","rating":4.0}}""")).use { server ->
            val view = InAppNativeAdView(activity, null)
            assertEquals("loaded", load(view, server))
            assertEquals("Title", view.text(R.id.title_view))
            assertEquals("Body", view.text(R.id.body_view))
            assertEquals("Install", view.text(R.id.call_to_action_view))
        }
    }

    @Test
    fun reloadedAdWithoutRatingReplacesTheFirstLayout() {
        serve(MockResponse().setBody("""{"type":"app","available":true,"nativeAd":{"title":"First"}}"""),
            MockResponse().setBody("""{"type":"app","available":true,"nativeAd":{"title":"Second"}}""")).use { server ->
            val view = InAppNativeAdView(activity, null)
            assertEquals("loaded", load(view, server))
            assertEquals("loaded", load(view, server))
            // One child after two loads means the second layout replaced the first rather than
            // being stacked beside it.
            assertEquals(1, view.childCount)
            assertEquals("Second", view.text(R.id.title_view))
        }
    }

    @Test
    fun instagramAdFillsItsViews() {
        serve(MockResponse().setBody("""{"type":"instagram","available":true,"instagramAd":{"name":"Name","username":"user","caption":"Caption","actionText":"Follow"}}""")).use { server ->
            val view = InAppNativeAdView(activity, null)
            assertEquals("loaded", load(view, server))
            // The view puts @ before the username, which the JSON gives without it.
            assertEquals("@user", view.text(R.id.handle_view))
            assertEquals("Caption", view.text(R.id.caption_view))
            assertEquals("Follow", view.text(R.id.insta_action_button))
        }
    }

    @Test
    fun unavailableErrorAndOfflineAreReported() {
        // The unavailable body answers the first load and the 404 answers the second, which gives
        // the two failure messages below.
        serve(MockResponse().setBody("""{"type":"app","available":false}"""), MockResponse().setResponseCode(404)).use { server ->
            assertEquals("failed:App is not available", load(InAppNativeAdView(activity, null), server))
            assertEquals("failed:Error code is 404", load(InAppNativeAdView(activity, null), server))
        }
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the view must report no internet, so no server is needed and none
        // is started.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals("no internet", load(InAppNativeAdView(activity, null), null))
    }
}
