// Stand-in for Firebase Cloud Messaging (its push server can't be had here): the messaging
// service base class the app extends, the message it receives, and topic subscription.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The push service: the push server would call onNewToken and onMessageReceived; here only a
 * caller that holds the service does.
 */
abstract class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onNewToken(token: String) {}

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}
}

/**
 * One push message: who sent it, its data payload, and its notification part if any.
 */
class RemoteMessage(
    val from: String?,
    val data: Map<String, String>,
    val notification: Notification? = null
) {
    class Notification(val title: String?, val body: String?)
}

/**
 * Keeps the topics this app is subscribed to.
 */
class FirebaseMessaging private constructor() {
    val topics = mutableSetOf<String>()

    /**
     * Returns nothing here, while Firebase's subscribeToTopic returns a Task that completes once
     * the subscription is registered.
     */
    fun subscribeToTopic(topic: String) {
        topics.add(topic)
    }

    companion object {
        private val instance = FirebaseMessaging()

        fun getInstance() = instance
    }
}
