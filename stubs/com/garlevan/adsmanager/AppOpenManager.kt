// Stand-in for the maker's app-open ad manager (not served): it loads one ad at once when made,
// and a show of that ad reports it shown and then dismissed.
package com.garlevan.adsmanager

import android.app.Activity
import android.app.Application
import unnamed.AdLoadListener
import unnamed.FullScreenAdListener

class AppOpenManager(application: Application, private val listener: AdLoadListener) {
    private var loaded = false

    init {
        loaded = true
        listener.onAdLoaded()
    }

    /** Shows the loaded ad once; without one the show fails. */
    fun showAd(activity: Activity, callback: FullScreenAdListener) {
        if (!loaded) {
            callback.onAdFailedToShowFullScreenContent("Ad not loaded")
            return
        }
        loaded = false
        callback.onAdShowedFullScreenContent()
        callback.onAdDismissedFullScreenContent()
    }
}
