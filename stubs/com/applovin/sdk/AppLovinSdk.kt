// Stand-in for the AppLovin SDK (not served): the SDK instance, its configuration and utilities.
package com.applovin.sdk

import android.content.Context

/** What the SDK reports once it has started. */
class AppLovinSdkConfiguration

/** The one SDK of the app; it starts at once. */
class AppLovinSdk private constructor() {
    var mediationProvider: String? = null
    private var configuration: AppLovinSdkConfiguration? = null

    fun initializeSdk(listener: (AppLovinSdkConfiguration) -> Unit) {
        val started = configuration ?: AppLovinSdkConfiguration().also { configuration = it }
        // The listener runs before initializeSdk returns, while the SDK calls it only once its
        // start-up finishes.
        listener(started)
    }

    companion object {
        private var instance: AppLovinSdk? = null

        fun getInstance(context: Context): AppLovinSdk =
            instance ?: AppLovinSdk().also { instance = it }
    }
}

object AppLovinSdkUtils {
    /** A screen at least 600 dp wide on its shortest side. */
    fun isTablet(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= 600

    fun dpToPx(context: Context, dp: Int): Int =
        Math.round(dp * context.resources.displayMetrics.density)
}
