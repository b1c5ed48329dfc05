// Stand-in for the maker's AdMob wrapper (not served): AdmobManager with its builder, listeners,
// sizes, styles and reward. It reports started on the main thread right after it is built; loads
// succeed at once and a show reports the ad shown and dismissed. Banners and native ads are a plain "Ad" label in the container.
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus

enum class AdmobBannerSize { BANNER }

enum class NativeTemplateType { MEDIUM_BOTTOM }

class NativeAdStyle(val background: Drawable?) {
    class Builder {
        private var background: Drawable? = null

        fun setBackground(background: Drawable?) = apply { this.background = background }

        fun build() = NativeAdStyle(background)
    }
}

class AdmobReward(private val type: String?, private val amount: Int) {
    fun getType(): String? = type
    fun getAmount(): Int = amount
}

interface AdmobInitListener {
    fun onInitialized(status: InitializationStatus)
}

open class AdmobBannerListener {
    open fun onAdLoaded() {}
    open fun onAdClicked() {}
    open fun onAdClosed() {}
}

open class AdmobNativeListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: String?) {}
}

open class AdmobInterstitialListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: String?) {}
    open fun onAdImpression() {}
    open fun onAdShowed() {}
    open fun onAdFailedToShow(error: String?) {}
    open fun onAdDismissed() {}
}

open class AdmobRewardedListener {
    open fun onAdLoaded() {}
    open fun onAdFailed(error: String?) {}
    open fun onUserEarnedReward(reward: AdmobReward?) {}
    open fun onAdDismissed() {}
}

class AdmobManager private constructor(private val activity: Activity?, private val nativeStyle: NativeAdStyle?) {
    private var nativeContainer: ViewGroup? = null
    private var nativeListener: AdmobNativeListener? = null
    private var interstitialListener: AdmobInterstitialListener? = null
    private var rewardedListener: AdmobRewardedListener? = null
    private var interstitialLoaded = false
    private var rewardedLoaded = false

    fun loadBanner(container: ViewGroup, listener: AdmobBannerListener?) {
        container.addView(TextView(container.context).apply { text = "Ad" })
        listener?.onAdLoaded()
    }

    /** Keeps the container and listener that the next native load uses. */
    fun setupNativeAd(context: Context, container: ViewGroup, templateType: NativeTemplateType, listener: AdmobNativeListener?) {
        nativeContainer = container
        nativeListener = listener
    }

    /** Loads into the container given to setupNativeAd; it never fails, so retry is not needed. */
    fun loadNativeAd(retry: Int) {
        val container = nativeContainer ?: return
        container.addView(TextView(container.context).apply {
            text = "Ad"
            background = nativeStyle?.background
        })
        nativeListener?.onAdLoaded()
    }

    fun setInterstitialListener(listener: AdmobInterstitialListener?) {
        interstitialListener = listener
    }

    fun loadInterstitial() {
        interstitialLoaded = true
        interstitialListener?.onAdLoaded()
    }

    /** Shows the loaded interstitial once. */
    fun showInterstitial(activity: Activity, listener: AdmobInterstitialListener?) {
        if (!interstitialLoaded) {
            listener?.onAdFailedToShow("Interstitial not loaded")
            return
        }
        interstitialLoaded = false
        listener?.onAdShowed()
        listener?.onAdImpression()
        listener?.onAdDismissed()
    }

    fun setRewardedListener(listener: AdmobRewardedListener?) {
        rewardedListener = listener
    }

    fun loadRewarded() {
        rewardedLoaded = true
        rewardedListener?.onAdLoaded()
    }

    /** Shows the loaded rewarded ad once: the user earns the reward, then the ad closes. */
    fun showRewarded(activity: Activity, listener: AdmobRewardedListener?) {
        if (!rewardedLoaded) {
            listener?.onAdFailed("Rewarded ad not loaded")
            return
        }
        rewardedLoaded = false
        listener?.onUserEarnedReward(AdmobReward("reward", 1))
        listener?.onAdDismissed()
    }

    class Builder {
        private var activity: Activity? = null
        private var debug = false
        private var testDevices: List<String> = emptyList()
        private var bannerId: String? = null
        private var nativeId: String? = null
        private var interstitialId: String? = null
        private var rewardedId: String? = null
        private var bannerSize = AdmobBannerSize.BANNER
        private var nativeStyle: NativeAdStyle? = null
        private var initListener: AdmobInitListener? = null

        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setDebug(debug: Boolean) = apply { this.debug = debug }
        fun setTestDevices(testDevices: List<String>) = apply { this.testDevices = testDevices }
        fun setBannerId(id: String?) = apply { bannerId = id }
        fun setNativeId(id: String?) = apply { nativeId = id }
        fun setInterstitialId(id: String?) = apply { interstitialId = id }
        fun setRewardedId(id: String?) = apply { rewardedId = id }
        fun setBannerSize(size: AdmobBannerSize) = apply { bannerSize = size }
        fun setNativeStyle(style: NativeAdStyle) = apply { nativeStyle = style }
        fun setInitListener(listener: AdmobInitListener) = apply { initListener = listener }

        /** Starts the SDK; it reports started on the main thread once build has returned. */
        fun build(): AdmobManager {
            val manager = AdmobManager(activity, nativeStyle)
            activity?.let { MobileAds.initialize(it) }
            Handler(Looper.getMainLooper()).post { initListener?.onInitialized(InitializationStatus()) }
            return manager
        }
    }
}
