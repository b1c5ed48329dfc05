package com.norbelia.chwafa.ui.activity

import android.view.View
import unnamed.BannerAdCallback

class BannerLoadCallback(private val activity: FeedbackActivity) : BannerAdCallback() {

    override fun onAdClosed() {
        super.onAdClosed()
        // Hidden when closed or failed, so no empty banner space remains.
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
