/*
 * Receives the native ad result started by SettingsActivity.loadNativeAd and switches the
 * activity's ad containers to match. A loaded ad shows only the native container, and a missing
 * connection hides every container. On failure, the given fallback runnable is posted to the
 * activity's shared main-looper handler, so the next attempt runs after this callback returns
 * rather than inside it.
 */
package com.norbelia.chwafa.ui.activity

import android.view.View
import unnamed.Logger
import unnamed.NativeAdListener

class LoadNativeAdListener(private val activity: SettingsActivity,
                           private val loadInAppNative: Runnable) : NativeAdListener() {
    override fun onAdLoaded() {
        super.onAdLoaded()

        activity.mInAppNativeView.visibility = View.GONE
        activity.mNativeAdView.visibility = View.VISIBLE
        activity.mBannerView.visibility = View.GONE
        activity.mLoadingIndicatorView.visibility = View.GONE

        Logger.log("ADMOB_LOAD_NATIVE", "onAdLoaded()")
    }

    override fun onAdNoConnection(error: String?) {
        super.onAdNoConnection(error)
        activity.mLoadingIndicatorView.visibility = View.GONE
        activity.mNativeAdView.visibility = View.GONE
        activity.mBannerView.visibility = View.GONE
        activity.mInAppNativeView.visibility = View.GONE
    }

    override fun onAdPrepare() {
        super.onAdPrepare()
        activity.mLoadingIndicatorView.visibility = View.GONE
    }

    override fun onAdFailed(error: String?) {
        super.onAdFailed(error)
        SettingsActivity.mHandler.post(loadInAppNative)

        Logger.log("ADMOB_LOAD_NATIVE", error.toString())
    }
}
