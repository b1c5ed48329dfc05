package com.norbelia.chwafa.ui.activity

import android.view.View
import unnamed.BannerAdCallback

/**
 * Shows the banner container only while an ad is loaded; hides it on close or failure.
 */
class BannerAdListener(private val activity: SpinListActivity) : BannerAdCallback() {
    override fun onAdClosed() {
        super.onAdClosed()
        activity.mBannerView.visibility = View.GONE
    }

    override fun onAdFailed(error: String) {
        super.onAdFailed(error)
        activity.mBannerView.visibility = View.GONE
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        activity.mBannerView.visibility = View.VISIBLE
    }
}
