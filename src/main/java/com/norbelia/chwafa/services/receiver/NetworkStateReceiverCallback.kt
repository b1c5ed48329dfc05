/*
 * Defines the single hook that receives forwarded connectivity broadcasts.
 */
package com.norbelia.chwafa.services.receiver

import android.content.Context
import android.content.Intent

interface NetworkStateReceiverCallback {
    fun onReceiver(context: Context?, intent: Intent?)
}
