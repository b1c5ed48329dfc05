// Stand-in for Google Mobile Ads (not served): the SDK start. Offline there is nothing to start.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    /**
     * Does nothing, unlike Google's initialize, which starts the SDK.
     */
    fun initialize(context: Context) {}
}
