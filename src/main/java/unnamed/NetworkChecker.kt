/*
 * Asks ConnectivityManager about the active network each time isConnected is called. Nothing is
 * cached.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device has a connected network.
 */
class NetworkChecker private constructor(private val context: Context) {

    fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the safe call gives null, and null == true is false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    companion object {
        fun getInstance(context: Context) = NetworkChecker(context)
    }
}
