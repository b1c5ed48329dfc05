// Stand-in for the AppLovin MAX SDK (not served): native ad loader, its listener, view and binder.
package com.applovin.mediation.nativeAds

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

/** Native ad events; each does nothing until overridden. */
abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
    open fun onNativeAdClicked(ad: MaxAd) {}
    open fun onNativeAdExpired(ad: MaxAd?) {}
}

/** Which layout a native ad view inflates and which of its views hold the ad's parts. */
class MaxNativeAdViewBinder private constructor(
    val layoutResourceId: Int,
    val titleTextViewId: Int,
    val bodyTextViewId: Int,
    val advertiserTextViewId: Int,
    val iconImageViewId: Int,
    val mediaContentViewGroupId: Int,
    val optionsContentViewGroupId: Int,
    val starRatingContentViewGroupId: Int,
    val callToActionButtonId: Int
) {
    class Builder(private val layoutResourceId: Int) {
        private var titleTextViewId = 0
        private var bodyTextViewId = 0
        private var advertiserTextViewId = 0
        private var iconImageViewId = 0
        private var mediaContentViewGroupId = 0
        private var optionsContentViewGroupId = 0
        private var starRatingContentViewGroupId = 0
        private var callToActionButtonId = 0

        fun setTitleTextViewId(id: Int) = apply { titleTextViewId = id }
        fun setBodyTextViewId(id: Int) = apply { bodyTextViewId = id }
        fun setAdvertiserTextViewId(id: Int) = apply { advertiserTextViewId = id }
        fun setIconImageViewId(id: Int) = apply { iconImageViewId = id }
        fun setMediaContentViewGroupId(id: Int) = apply { mediaContentViewGroupId = id }
        fun setOptionsContentViewGroupId(id: Int) = apply { optionsContentViewGroupId = id }
        fun setStarRatingContentViewGroupId(id: Int) = apply { starRatingContentViewGroupId = id }
        fun setCallToActionButtonId(id: Int) = apply { callToActionButtonId = id }

        fun build() = MaxNativeAdViewBinder(
            layoutResourceId, titleTextViewId, bodyTextViewId, advertiserTextViewId, iconImageViewId,
            mediaContentViewGroupId, optionsContentViewGroupId, starRatingContentViewGroupId,
            callToActionButtonId
        )
    }
}

/** The binder's layout, inflated into this view. */
class MaxNativeAdView(val binder: MaxNativeAdViewBinder, context: Context) : FrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true)
    }
}

/** Loads native ads for one ad unit; each load succeeds at once. */
class MaxNativeAdLoader(private val adUnitId: String?, activity: Activity) {
    private var revenueListener: ((MaxAd) -> Unit)? = null
    private var nativeAdListener: MaxNativeAdListener? = null
    private val loadedAds = mutableListOf<MaxAd>()

    fun setRevenueListener(listener: (MaxAd) -> Unit) {
        revenueListener = listener
    }

    fun setNativeAdListener(listener: MaxNativeAdListener?) {
        nativeAdListener = listener
    }

    /** Reports a new ad with no view of its own: the caller renders it. */
    fun loadAd() {
        val ad = MaxAd(adUnitId)
        loadedAds.add(ad)
        nativeAdListener?.onNativeAdLoaded(null, ad)
    }

    /** Writes the ad's title into the view and reports the ad's revenue. */
    fun render(adView: MaxNativeAdView, ad: MaxAd?) {
        if (ad == null || ad !in loadedAds) return
        // Only the title view gets text, and it is always "Ad". The SDK's render fills every view
        // the binder names with the ad's own title, body, icon and other assets.
        adView.findViewById<TextView?>(adView.binder.titleTextViewId)?.text = "Ad"
        revenueListener?.invoke(ad)
    }

    fun destroy(ad: MaxAd?) {
        loadedAds.remove(ad)
    }

    fun destroy() {
        loadedAds.clear()
        revenueListener = null
        nativeAdListener = null
    }
}
