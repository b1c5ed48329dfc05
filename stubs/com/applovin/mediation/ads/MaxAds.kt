// Stand-in for the AppLovin MAX SDK (not served): banner view, interstitial and rewarded ads.
// Loads succeed at once; a show reports the ad displayed and then hidden.
package com.applovin.mediation.ads

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

/** A banner: a load shows a plain "Ad" label inside this view. */
class MaxAdView(private val adUnitId: String?, activity: Activity) : FrameLayout(activity) {
    private var listener: MaxAdViewAdListener? = null

    fun setListener(listener: MaxAdViewAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        removeAllViews()
        addView(TextView(context).apply { text = "Ad" })
        listener?.onAdLoaded(MaxAd(adUnitId))
    }
}

class MaxInterstitialAd(private val adUnitId: String?, activity: Activity) {
    private var listener: MaxAdListener? = null
    private var ad: MaxAd? = null

    /** True from a load until the ad is shown. */
    val isReady: Boolean
        get() = ad != null

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        val loaded = MaxAd(adUnitId)
        ad = loaded
        listener?.onAdLoaded(loaded)
    }

    fun showAd() {
        val shown = ad
        if (shown == null) {
            listener?.onAdDisplayFailed(null, MaxError("Ad not ready"))
            return
        }
        ad = null
        listener?.onAdDisplayed(shown)
        listener?.onAdHidden(shown)
    }
}

/** One rewarded ad per ad unit; a show plays the video, rewards the user and hides the ad. */
class MaxRewardedAd private constructor(private val adUnitId: String?) {
    private var listener: MaxRewardedAdListener? = null
    private var ad: MaxAd? = null

    /** True from a load until the ad is shown. */
    val isReady: Boolean
        get() = ad != null

    fun setListener(listener: MaxRewardedAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        val loaded = MaxAd(adUnitId)
        ad = loaded
        listener?.onAdLoaded(loaded)
    }

    fun showAd() {
        val shown = ad
        if (shown == null) {
            listener?.onAdDisplayFailed(null, MaxError("Ad not ready"))
            return
        }
        ad = null
        listener?.onAdDisplayed(shown)
        listener?.onRewardedVideoStarted(shown)
        listener?.onRewardedVideoCompleted(shown)
        listener?.onUserRewarded(shown, MaxReward("reward", 1))
        listener?.onAdHidden(shown)
    }

    companion object {
        private val instances = mutableMapOf<String?, MaxRewardedAd>()

        /** The shared rewarded ad of the ad unit. */
        fun getInstance(adUnitId: String?, activity: Activity): MaxRewardedAd =
            instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId) }
    }
}
