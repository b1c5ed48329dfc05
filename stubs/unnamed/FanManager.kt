// Stand-in for the maker's Facebook Audience Network wrapper (not served): FanManager with its
// builder, listeners and native style. It reports started on the main thread right after it is
// built; loads succeed at once and a show reports the ad displayed and dismissed. Banners and native ads are a plain "Ad" label.
package unnamed

import android.app.Activity
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView

interface FanBannerListener {
    fun onAdLoaded() {}
    fun onAdClicked() {}
    fun onError(error: String?) {}
}

interface FanNativeListener {
    fun onAdLoaded() {}
    fun onAdClicked() {}
    fun onError(error: String?) {}
}

interface FanInterstitialListener {
    fun onAdLoaded() {}
    fun onError(error: String?) {}
    fun onInterstitialDisplayed() {}
    fun onInterstitialDismissed() {}
}

interface FanRewardedListener {
    fun onAdLoaded() {}
    fun onError(error: String?) {}
    fun onAdClicked() {}
    fun onRewardedVideoCompleted() {}
    fun onRewardedVideoClosed() {}
}

/** How the native ad's label looks. */
class FanNativeStyle(val backgroundColor: Int, val textSize: Float, val typeface: Typeface?) {
    class Builder {
        private var backgroundColor = 0
        private var textSize = 14f
        private var typeface: Typeface? = null

        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
        fun setTextSize(size: Float) = apply { textSize = size }
        fun setTypeface(typeface: Typeface?) = apply { this.typeface = typeface }

        fun build() = FanNativeStyle(backgroundColor, textSize, typeface)
    }
}

class FanManager private constructor(private val nativeStyle: FanNativeStyle?) {
    private var nativeContainer: ViewGroup? = null
    private var nativeListener: FanNativeListener? = null
    private var interstitialLoaded = false
    private var rewardedLoaded = false

    fun loadBanner(container: ViewGroup, listener: FanBannerListener?) {
        container.addView(TextView(container.context).apply { text = "Ad" })
        listener?.onAdLoaded()
    }

    /** Keeps the container and listener that the next native load uses. */
    fun setupNativeAd(container: ViewGroup, listener: FanNativeListener?) {
        nativeContainer = container
        nativeListener = listener
    }

    fun loadNativeAd() {
        val container = nativeContainer ?: return
        container.addView(TextView(container.context).apply {
            text = "Ad"
            nativeStyle?.let {
                setBackgroundColor(it.backgroundColor)
                textSize = it.textSize
                typeface = it.typeface
            }
        })
        nativeListener?.onAdLoaded()
    }

    fun loadInterstitial(listener: FanInterstitialListener?) {
        interstitialLoaded = true
        listener?.onAdLoaded()
    }

    /** Shows the loaded interstitial once. */
    fun showInterstitial(listener: FanInterstitialListener?) {
        if (!interstitialLoaded) {
            listener?.onError("Interstitial not loaded")
            return
        }
        interstitialLoaded = false
        listener?.onInterstitialDisplayed()
        listener?.onInterstitialDismissed()
    }

    fun loadRewarded(listener: FanRewardedListener?) {
        rewardedLoaded = true
        listener?.onAdLoaded()
    }

    /** Plays the loaded rewarded video once to the end, then closes it. */
    fun showRewarded(listener: FanRewardedListener?) {
        if (!rewardedLoaded) {
            listener?.onError("Rewarded video not loaded")
            return
        }
        rewardedLoaded = false
        listener?.onRewardedVideoCompleted()
        listener?.onRewardedVideoClosed()
    }

    /** Drops the loaded ads and the native setup. */
    fun destroy() {
        nativeContainer = null
        nativeListener = null
        interstitialLoaded = false
        rewardedLoaded = false
    }

    class Builder(private val activity: Activity) {
        private var bannerId: String? = null
        private var nativeBannerId: String? = null
        private var interstitialId: String? = null
        private var nativeId: String? = null
        private var rewardedId: String? = null
        private var testMode = false
        private var nativeStyle: FanNativeStyle? = null
        private var onInitialized: (() -> Unit)? = null

        fun setBannerId(id: String?) = apply { bannerId = id }
        fun setNativeBannerId(id: String?) = apply { nativeBannerId = id }
        fun setInterstitialId(id: String?) = apply { interstitialId = id }
        fun setNativeId(id: String?) = apply { nativeId = id }
        fun setRewardedId(id: String?) = apply { rewardedId = id }
        fun setTestMode(testMode: Boolean) = apply { this.testMode = testMode }
        fun setNativeStyle(style: FanNativeStyle) = apply { nativeStyle = style }
        fun setOnInitialized(callback: () -> Unit) = apply { onInitialized = callback }

        /** Starts the SDK; it reports started on the main thread once build has returned. */
        fun build(): FanManager {
            val manager = FanManager(nativeStyle)
            Handler(Looper.getMainLooper()).post { onInitialized?.invoke() }
            return manager
        }
    }
}
