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

/** What the interstitial and rewarded ads share: one ad held from a load until it is shown. */
open class MaxFullscreenAd<L : MaxAdListener>(private val adUnitId: String?) {
    protected var adListener: L? = null
    private var ad: MaxAd? = null

    /** True from a load until the ad is shown. */
    val isReady: Boolean
        get() = ad != null

    fun setListener(listener: L?) {
        adListener = listener
    }

    fun loadAd() {
        val loaded = MaxAd(adUnitId)
        ad = loaded
        // The listener runs before loadAd returns, while the SDK reports a load later, after
        // fetching an ad.
        adListener?.onAdLoaded(loaded)
    }

    fun showAd() {
        val shown = ad
        if (shown == null) {
            adListener?.onAdDisplayFailed(null, MaxError("Ad not ready"))
            return
        }
        ad = null
        // Hidden follows displayed inside the same call, while in the SDK onAdHidden comes only
        // when the user closes the ad.
        adListener?.onAdDisplayed(shown)
        play(shown)
        adListener?.onAdHidden(shown)
    }

    /** What happens between displayed and hidden. */
    protected open fun play(ad: MaxAd) {}
}

class MaxInterstitialAd(adUnitId: String?, activity: Activity) : MaxFullscreenAd<MaxAdListener>(adUnitId)

/** One rewarded ad per ad unit; a show plays the video, rewards the user and hides the ad. */
class MaxRewardedAd private constructor(adUnitId: String?) : MaxFullscreenAd<MaxRewardedAdListener>(adUnitId) {

    override fun play(ad: MaxAd) {
        adListener?.onRewardedVideoStarted(ad)
        adListener?.onRewardedVideoCompleted(ad)
        adListener?.onUserRewarded(ad, MaxReward("reward", 1))
    }

    companion object {
        private val instances = mutableMapOf<String?, MaxRewardedAd>()

        /** The shared rewarded ad of the ad unit. */
        fun getInstance(adUnitId: String?, activity: Activity): MaxRewardedAd =
            instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId) }
    }
}
