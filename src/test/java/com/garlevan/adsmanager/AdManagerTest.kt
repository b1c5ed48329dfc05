/*
 * Drives AdManager under Robolectric and checks what it reports. Each test reads the event strings
 * that the three recording listeners append to events. AdManager's instance and the AdsConfig
 * settings last for the whole process, so tearDown clears both after every test. Settings are
 * applied either by a fetch served from a MockWebServer or directly through
 * AdsConfig.applySettings. Tasks posted to the main looper run only when a test idles it.
 */
package com.garlevan.adsmanager

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.FrameLayout
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import unnamed.AdPreferences
import unnamed.AdReward
import unnamed.AdSettings
import unnamed.AdsConfig
import unnamed.AuthConfig
import unnamed.BannerAdListener
import unnamed.FullScreenAdListener
import unnamed.RewardedAdListener

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    /**
     * Built but not created, which is enough to serve as a Context and as the activity passed to
     * the show calls.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).get()
    private val events = mutableListOf<String>()

    /**
     * Each override adds one string to events. For example, a failure message "x" is recorded as
     * "failed:x".
     */
    private val fullScreen = object : FullScreenAdListener() {
        override fun onAdFailedToShowFullScreenContent(message: String?) { events.add("failed:$message") }
        override fun onAdShowedFullScreenContent() { events.add("shown") }
        override fun onAdNoConnection(message: String?) { events.add("no connection") }
    }
    private val rewarded = object : RewardedAdListener() {
        override fun onAdFailedToShowFullScreenContent(message: String?) { events.add("failed:$message") }
        override fun onAdNoConnection(message: String?) { events.add("no connection") }
        override fun onAdEarnedReward(reward: AdReward) { events.add("reward") }
    }
    private val banner = object : BannerAdListener() {
        override fun onAdFailed(message: String?) { events.add("failed:$message") }
        override fun onAdNoConnection(message: String?) { events.add("no connection") }
    }

    @After
    fun tearDown() {
        // Clears AdManager's shared instance, then resets AdsConfig to an empty AdSettings, which
        // has ads off and no network.
        AdManager.getInstance(activity).clearInstance()
        AdsConfig.applySettings(AdSettings()) {}
    }

    /**
     * Leaves banner, native and rewarded off and every id null, because Gson leaves absent keys at
     * their defaults.
     */
    private fun settings(pkg: String, network: String) =
        """{"packageName":"$pkg","network":"$network","adsEnabled":true,"interstitialEnabled":true,"interstitialInterval":3}"""

    private fun fetch(server: MockWebServer): Pair<AdSettings?, Throwable?> {
        // The callback may come on another thread. The latch makes the test wait up to 10 seconds,
        // and fails if no callback comes.
        val latch = CountDownLatch(1)
        var result: Pair<AdSettings?, Throwable?> = null to null
        // The mock server's root URL is the base URL, and "token" is the token sent.
        AdManager.fetchAudience(activity, AuthConfig(server.url("/").toString(), "token", "owner", "repo", "android/audiences")) { s, t ->
            result = s to t
            latch.countDown()
        }
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        return result
    }

    /**
     * Serves three lists in turn: one that contains this app's entry, one that does not, and a
     * body that is not JSON.
     */
    @Test
    fun fetchAudienceAppliesOnlyThisAppsEntry() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("[${settings("other.app", "unity")},${settings(activity.packageName, "max")}]"))
            val (selected, error) = fetch(server)
            assertEquals(activity.packageName, selected?.appPackage)
            assertNull(error)
            assertEquals("max", AdsConfig.getNetwork())
            // The client sends "token " followed by the token, so the token "token" gives "token
            // token".
            assertEquals("token token", server.takeRequest().getHeader("Authorization"))

            server.enqueue(MockResponse().setBody("[${settings("other.app", "unity")}]"))
            // With no matching entry, both values are null and the earlier network stays applied.
            assertEquals(null to null, fetch(server))
            assertEquals("max", AdsConfig.getNetwork())

            server.enqueue(MockResponse().setBody("not json"))
            // A body that cannot be parsed is expected to come back as a non-null error.
            assertNotNull(fetch(server).second)
        }
    }

    @Test
    fun adsOffReportsFailureAndNoConnection() {
        var initialised = false
        // The callback is expected to run before getInstance returns.
        val manager = AdManager.getInstance(activity) { initialised = true }
        assertTrue(initialised)

        manager.showInterstitial(activity, true, fullScreen)
        manager.showRewardedAd(activity, rewarded)
        manager.showBanner(FrameLayout(activity), banner)
        // With the reset settings, ads are off, and each of the three calls reports the same
        // failure at once.
        assertEquals(List(3) { "failed:Failed to load ad" }, events)

        events.clear()
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Removing the active network makes every call report no connection instead.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        manager.showInterstitial(activity, true, fullScreen)
        manager.showRewardedAd(activity, rewarded)
        manager.showBanner(FrameLayout(activity), banner)
        assertEquals(List(3) { "no connection" }, events)
    }

    @Test
    fun interstitialKeepsItsInterval() {
        // Network max with an interval of 3.
        AdsConfig.applySettings(com.google.gson.Gson().fromJson(settings(activity.packageName, "max"), AdSettings::class.java)) {}
        val manager = AdManager.getInstance(activity)
        val preferences = AdPreferences.getInstance(activity)

        // A count of 3 without any load first is expected to fail with "Ad initialize error" once
        // the looper runs.
        preferences.setInterstitialCount(3)
        manager.showInterstitial(activity, true, fullScreen)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("failed:Ad initialize error"), events)

        events.clear()
        preferences.setInterstitialCount(0)
        manager.loadInterstitial()
        repeat(3) { manager.showInterstitial(activity, true, fullScreen) }
        // After a load, the first three calls are refused with "No interval", and each raises the
        // stored count, which reaches 3.
        assertEquals(List(3) { "failed:No interval" }, events)
        assertEquals(3, preferences.getInterstitialCount())

        events.clear()
        manager.showInterstitial(activity, true, fullScreen)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("shown", events.first())
        // The fourth call shows the ad, and the stored count afterwards is expected to be 1.
        assertEquals(1, preferences.getInterstitialCount())
    }

    @Test
    fun rewardedIsLoadedWhenShownAndReportsTheReward() {
        AdsConfig.applySettings(AdSettings().apply {
            appPackage = activity.packageName; network = "max"; adsEnabled = true; rewardedEnabled = true
        }) {}
        // As Splash creates it: interstitials preloaded, no rewarded ad requested.
        AdManager.getInstance(activity, true).showRewardedAd(activity, rewarded)
        // Runs main-looper tasks due within one second, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(events.toString(), "reward" in events)
    }

    /**
     * Same expectation as the test above, with network "ironsource": a reward within one second of
     * showRewardedAd.
     */
    @Test
    fun ironSourceRewardedIsShownOnceLoaded() {
        AdsConfig.applySettings(AdSettings().apply {
            appPackage = activity.packageName; network = "ironsource"; adsEnabled = true; rewardedEnabled = true
        }) {}
        AdManager.getInstance(activity, false, true).showRewardedAd(activity, rewarded)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(events.toString(), "reward" in events)
    }
}
