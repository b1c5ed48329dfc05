/*
 * Switches the feedback screen's banner container by ad outcome: visible once an ad loads, gone
 * when it closes or fails, each after the base listener call runs.
 */
package com.norbelia.chwafa.ui.activity

import android.view.View
import unnamed.BannerAdListener

class BannerLoadCallback(private val activity: FeedbackActivity) : BannerAdListener() {

    override fun onAdClosed() {
        super.onAdClosed()
        activity.mBannerView.visibility = View.GONE
    }

    override fun onAdFailed(msg: String?) {
        super.onAdFailed(msg)
        activity.mBannerView.visibility = View.GONE
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        activity.mBannerView.visibility = View.VISIBLE
    }

}
