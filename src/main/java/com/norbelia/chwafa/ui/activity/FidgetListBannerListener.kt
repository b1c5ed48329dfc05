/*
 * Makes the activity's banner container visible once a banner loads, and hides it again when
 * loading fails or the banner closes, working with loadBannerAd, which starts it hidden.
 */
package com.norbelia.chwafa.ui.activity

import android.view.View

import unnamed.BannerAdListener

class FidgetListBannerListener(private val activity: FidgetListActivity): BannerAdListener() {

    override fun onAdLoaded() {
        super.onAdLoaded()
        activity.mBannerView.visibility = View.VISIBLE
    }

    override fun onAdFailed(message: String?) {
        super.onAdFailed(message)
        activity.mBannerView.visibility = View.GONE
    }

    override fun onAdClosed() {
        super.onAdClosed()
        activity.mBannerView.visibility = View.GONE
    }

}
