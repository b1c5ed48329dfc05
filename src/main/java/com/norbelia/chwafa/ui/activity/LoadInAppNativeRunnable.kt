/*
 * Serves as the second step of the settings screen's ad fallback. When run, it asks the activity's
 * in-app native view to load, using an AuthConfig built from Constants values and a fixed path
 * string. If the load succeeds, that view is shown. If it fails, the error is logged and the
 * activity's banner loader takes over. With no connection, every ad container and the loading
 * indicator are hidden.
 */
package com.norbelia.chwafa.ui.activity

import android.view.View
import com.obriria.inapp.view.InAppNativeAdView
import com.norbelia.chwafa.util.Constants
import unnamed.AuthConfig
import unnamed.Logger

class LoadInAppNativeRunnable(private val activity: SettingsActivity) : Runnable {
    override fun run() {
        activity.mInAppNativeView.load(AuthConfig(Constants.GITHUB_OUR_API_URL, Constants.GITHUB_ACCESS_TOKEN,
            Constants.GITHUB_OUR_OWNER, Constants.GITHUB_OUR_REPO, "android/inappad/chwafa"),
            object : InAppNativeAdView.Listener {
                override fun onAdClick() {}
                override fun onAdFailed(error: String) {
                    Logger.log("ERROR_LOAD_NATIVE", error)
                    activity.loadBannerAd()
                }
                override fun onAdLoaded() {
                    activity.mBannerView.visibility = View.GONE
                    activity.mInAppNativeView.visibility = View.VISIBLE
                    activity.mLoadingIndicatorView.visibility = View.GONE
                }
                override fun onNoInternet(error: String) {
                    activity.mLoadingIndicatorView.visibility = View.GONE
                    activity.mNativeAdView.visibility = View.GONE
                    activity.mBannerView.visibility = View.GONE
                    activity.mInAppNativeView.visibility = View.GONE
                }
            })
    }
}
