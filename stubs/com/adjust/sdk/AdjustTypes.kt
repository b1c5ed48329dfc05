// Stand-in for the Adjust attribution SDK (not served): it keeps what it is given; nothing is sent.
package com.adjust.sdk

import android.content.Context

/** The app token and environment Adjust starts with. */
class AdjustConfig(val context: Context, val appToken: String, val environment: String)

/** One ad revenue event from the given source. */
class AdjustAdRevenue(val source: String) {
    private var revenue: Double? = null
    private var currency: String? = null
    private var network: String? = null
    private var unit: String? = null
    private var placement: String? = null

    fun setRevenue(revenue: Double?, currency: String?) {
        this.revenue = revenue
        this.currency = currency
    }

    fun setAdRevenueNetwork(network: String?) {
        this.network = network
    }

    fun setAdRevenueUnit(unit: String?) {
        this.unit = unit
    }

    fun setAdRevenuePlacement(placement: String?) {
        this.placement = placement
    }
}

/**
 * Adjust with no network: started with a config, told when the app is in front, and keeps the
 * tracked revenue events it would send.
 */
object Adjust {
    private var config: AdjustConfig? = null
    private var resumed = false
    private val pendingAdRevenues = mutableListOf<AdjustAdRevenue>()

    /**
     * Adjust.onCreate starts the SDK and its session tracking, but here the config is only stored.
     */
    fun onCreate(config: AdjustConfig) {
        this.config = config
    }

    fun onResume() {
        resumed = true
    }

    fun onPause() {
        resumed = false
    }

    fun trackAdRevenue(adRevenue: AdjustAdRevenue) {
        pendingAdRevenues.add(adRevenue)
    }
}
