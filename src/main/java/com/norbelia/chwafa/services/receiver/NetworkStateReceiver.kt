/*
 * Wraps a broadcast receiver for connectivity-change broadcasts. register stores a callback and
 * subscribes through the weakly held context, and each broadcast received is logged and forwarded
 * to that callback. unregister detaches it. The context must be set by the one-argument
 * constructor before register or unregister is called.
 */
package com.norbelia.chwafa.services.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import java.lang.ref.WeakReference
import unnamed.Logger

class NetworkStateReceiver : BroadcastReceiver {

    lateinit var context: WeakReference<Context>
    private var callback: NetworkStateReceiverCallback? = null

    constructor() : super()

    constructor(context: Context) : super() {
        this.context = WeakReference(context)
        listen(null)
    }

    private fun listen(intent: Intent?) {
        // The context is held weakly, so the callback may receive null once it has been collected.
        callback?.onReceiver(this.context.get(), intent)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.log("NETWORK_RECEIVER", "onReceive() intent($intent) action(${intent!!.action})")
        listen(intent)
    }

    fun register(listener: NetworkStateReceiverCallback) {
        callback = listener
        context.get()?.registerReceiver(this, IntentFilter(CONNECTIVITY_ACTION))
    }

    fun unregister() {
        try {
            context.get()!!.unregisterReceiver(this)
        } catch ( e : Exception) {
            e.printStackTrace()
        }
    }

}
