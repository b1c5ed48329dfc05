package com.norbelia.chwafa.fcm

import com.norbelia.chwafa.prefs.AppPreferences
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import unnamed.Logger

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private val TAG = MyFirebaseMessagingService::class.java.simpleName
    }

    override fun onNewToken(token: String) {
        Logger.log(TAG, "Refreshed token: $token")

        sendRegistrationToServer(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.log("onMessageReceived", "From: " + remoteMessage.from)

        if(AppPreferences.getInstance().isFcmPushNotification) {
            // Check if message contains a data payload.
            val hasData = remoteMessage.data.isNotEmpty()
            if (hasData) {
                val notificationData = remoteMessage.data

                val pushData = PushDataModel(
                    notificationData["title"],
                    notificationData["body"],
                    notificationData["imageUrl"],
                    notificationData["packageName"]
                )

                PushNotification(this).sendNotification(pushData)

                Logger.log(TAG, "Message Notification Data: $hasData")

            }

            // Check if message contains a notification payload.
            remoteMessage.notification?.let {
                Logger.log(TAG, "Message Notification Body: " + it.body)

                val title = it.title.toString()
                val message = it.body.toString()
                PushNotification(this).sendNotification(title, message)
            }
        }


    }

    /**
     * Logs the FCM registration token.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToServer(token: String?) {
        Logger.log(TAG, "FCM_TOKEN: $token")
    }
}
