// Stand-in for the Unity Ads SDK banners (not served): a banner view that shows a plain "Ad" label
// once Unity Ads has started.
package com.unity3d.services.banners

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.unity3d.ads.UnityAds

class UnityBannerSize(val width: Int, val height: Int)

class BannerErrorInfo(val errorCode: Int, val errorMessage: String)

class BannerView(activity: Activity, val placementId: String?, val size: UnityBannerSize) : FrameLayout(activity) {

    interface IListener {
        fun onBannerLoaded(bannerAdView: BannerView?)
        fun onBannerFailedToLoad(bannerView: BannerView?, errorInfo: BannerErrorInfo?)
        fun onBannerClick(bannerAdView: BannerView?)
        fun onBannerLeftApplication(bannerAdView: BannerView?)
    }

    private var listener: IListener? = null

    fun setListener(listener: IListener?) {
        this.listener = listener
    }

    fun load() {
        if (!UnityAds.isInitialized) {
            listener?.onBannerFailedToLoad(this, BannerErrorInfo(0, "Unity Ads is not initialized"))
            return
        }
        removeAllViews()
        addView(TextView(context).apply { text = "Ad" })
        // Loaded is reported before load returns, while the SDK reports it after fetching the
        // banner.
        listener?.onBannerLoaded(this)
    }
}
