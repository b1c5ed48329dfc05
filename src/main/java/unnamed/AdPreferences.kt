/*
 * Stores the interstitial counter in its own SharedPreferences file, apart from PreferenceStore's
 * file. A missing key reads as 0.
 */
package unnamed

import android.content.Context

/**
 * The ad manager's stored counters: how many interstitial calls were counted since the last show.
 */
class AdPreferences private constructor(context: Context) {

    private val preferences = context.getSharedPreferences("ad_preferences", Context.MODE_PRIVATE)

    fun getInterstitialCount(): Int = preferences.getInt(KEY_INTERSTITIAL_COUNT, 0)

    fun setInterstitialCount(count: Int) = preferences.edit().putInt(KEY_INTERSTITIAL_COUNT, count).apply()

    companion object {
        private const val KEY_INTERSTITIAL_COUNT = "KEY_INTERSTITIAL_COUNT"

        // Makes a new wrapper on each call. Every wrapper reads and writes the same named file.
        fun getInstance(context: Context) = AdPreferences(context)
    }
}
