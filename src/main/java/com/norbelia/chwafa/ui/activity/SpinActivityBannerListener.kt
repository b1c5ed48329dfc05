/*
 * Shows SpinActivity's banner container only after an ad loads, and hides it again when the ad
 * closes or fails; each callback first runs the base implementation.
 */
package com.norbelia.chwafa.ui.activity

import android.view.View
import unnamed.BannerAdListener

class SpinActivityBannerListener(private val activity: SpinActivity) : BannerAdListener() {
    override fun onAdClosed() {
        super.onAdClosed()
        activity.mBannerView.visibility = View.GONE
    }

    override fun onAdFailed(error: String?) {
        super.onAdFailed(error)
        activity.mBannerView.visibility = View.GONE
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        activity.mBannerView.visibility = View.VISIBLE
    }
}
