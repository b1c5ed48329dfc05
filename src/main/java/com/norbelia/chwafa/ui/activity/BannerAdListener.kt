package com.norbelia.chwafa.ui.activity

import android.view.View

import unnamed.BannerAdCallback

/**
 * Shows the banner only after it loads, and hides it again when it closes or fails.
 */
class BannerAdListener(private val activity: FidgetActivity) : BannerAdCallback() {
        override fun onAdLoaded() {
            super.onAdLoaded()
            activity.bannerView.visibility = (View.VISIBLE)
        }

        override fun onAdClosed() {
            super.onAdClosed()
            activity.bannerView.visibility = (View.GONE)
        }

        override fun onAdFailed(message: String) {
            super.onAdFailed(message)
            activity.bannerView.visibility = (View.GONE)

        }
}
