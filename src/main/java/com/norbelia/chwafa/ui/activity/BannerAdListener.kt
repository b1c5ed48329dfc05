package com.norbelia.chwafa.ui.activity

import android.view.View

/**
 * Shows the banner only after it loads, and hides it again when it closes or fails. FidgetActivity
 * and SpinListActivity hand it their banner container.
 */
class BannerAdListener(private val bannerView: View) : unnamed.BannerAdListener() {
        override fun onAdLoaded() {
            super.onAdLoaded()
            bannerView.visibility = (View.VISIBLE)
        }

        override fun onAdClosed() {
            super.onAdClosed()
            bannerView.visibility = (View.GONE)
        }

        override fun onAdFailed(message: String?) {
            super.onAdFailed(message)
            bannerView.visibility = (View.GONE)

        }
}
