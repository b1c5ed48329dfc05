// Stand-in for the maker's IronSource wrapper (not served): IronSourceManager with its builder,
// listeners, ad units, banner size and reward placement. It reports started on the main thread
// right after it is built; loads succeed at once and a show reports the ad shown and closed. A banner is a plain "Ad" label.
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView

enum class IronSourceAdUnit { BANNER, OFFERWALL, INTERSTITIAL, REWARDED_VIDEO }

enum class IronSourceBannerSize { BANNER }

class IronSourceRewardPlacement(private val rewardName: String?, private val rewardAmount: Int) {
    fun getRewardName(): String? = rewardName
    fun getRewardAmount(): Int = rewardAmount
}

interface IronSourceInitListener {
    fun onInitializationComplete()
}

interface IronSourceBannerListener {
    fun onBannerAdLoaded() {}
    fun onBannerAdLoadFailed(error: String?) {}
}

interface IronSourceInterstitialListener {
    fun onInterstitialAdReady() {}
    fun onInterstitialAdLoadFailed(error: String?) {}
    fun onInterstitialAdShowSucceeded() {}
    fun onInterstitialAdShowFailed(error: String?) {}
    fun onInterstitialAdClosed() {}
}

interface IronSourceRewardedListener {
    fun onRewardedVideoAdOpened() {}
    fun onRewardedVideoAdEnded() {}
    fun onRewardedVideoAdRewarded(placement: IronSourceRewardPlacement?) {}
    fun onRewardedVideoAdShowFailed(error: String?) {}
    fun onRewardedVideoAdClosed() {}
}

class IronSourceManager private constructor() {
    private var bannerView: TextView? = null
    private var interstitialLoaded = false
    private var rewardedLoaded = false
    private var paused = false

    fun loadBanner(container: ViewGroup, listener: IronSourceBannerListener?) {
        val banner = TextView(container.context).apply { text = "Ad" }
        container.addView(banner)
        bannerView = banner
        listener?.onBannerAdLoaded()
    }

    fun loadInterstitial(listener: IronSourceInterstitialListener?) {
        interstitialLoaded = true
        listener?.onInterstitialAdReady()
    }

    /** Shows the loaded interstitial once. */
    fun showInterstitial(listener: IronSourceInterstitialListener?) {
        if (!interstitialLoaded) {
            listener?.onInterstitialAdShowFailed("Interstitial not ready")
            return
        }
        interstitialLoaded = false
        listener?.onInterstitialAdShowSucceeded()
        listener?.onInterstitialAdClosed()
    }

    /**
     * Loads a rewarded video. The listener has no call of its own for a ready video; AdManager reads
     * onRewardedVideoAdOpened as loaded, so a ready video is reported through it.
     */
    fun loadRewarded(listener: IronSourceRewardedListener?) {
        rewardedLoaded = true
        listener?.onRewardedVideoAdOpened()
    }

    /** Plays the loaded rewarded video once: opened, ended, rewarded, closed. */
    fun showRewarded(listener: IronSourceRewardedListener?) {
        if (!rewardedLoaded) {
            listener?.onRewardedVideoAdShowFailed("Rewarded video not ready")
            return
        }
        rewardedLoaded = false
        listener?.onRewardedVideoAdOpened()
        listener?.onRewardedVideoAdEnded()
        listener?.onRewardedVideoAdRewarded(IronSourceRewardPlacement("reward", 1))
        listener?.onRewardedVideoAdClosed()
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
    }

    /** Removes the banner and drops the loaded ads. */
    fun destroy() {
        bannerView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        bannerView = null
        interstitialLoaded = false
        rewardedLoaded = false
    }

    class Builder {
        private var activity: Activity? = null
        private var appKey: String? = null
        private var adUnits: List<IronSourceAdUnit> = emptyList()
        private var bannerPlacement: String? = null
        private var interstitialPlacement: String? = null
        private var rewardedPlacement: String? = null
        private var bannerSize = IronSourceBannerSize.BANNER
        private var testMode = false
        private var integrationCheck = false
        private var initListener: IronSourceInitListener? = null

        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setAppKey(appKey: String?) = apply { this.appKey = appKey }
        fun setAdUnits(adUnits: List<IronSourceAdUnit>) = apply { this.adUnits = adUnits }
        fun setBannerPlacement(placement: String?) = apply { bannerPlacement = placement }
        fun setInterstitialPlacement(placement: String?) = apply { interstitialPlacement = placement }
        fun setRewardedPlacement(placement: String?) = apply { rewardedPlacement = placement }
        fun setBannerSize(size: IronSourceBannerSize) = apply { bannerSize = size }
        fun setTestMode(testMode: Boolean) = apply { this.testMode = testMode }
        fun setIntegrationCheck(check: Boolean) = apply { integrationCheck = check }
        fun setInitListener(listener: IronSourceInitListener) = apply { initListener = listener }

        /** Starts the SDK; it reports started on the main thread once build has returned. */
        fun build(): IronSourceManager {
            val manager = IronSourceManager()
            Handler(Looper.getMainLooper()).post { initListener?.onInitializationComplete() }
            return manager
        }
    }
}
