package com.norbelia.chwafa.fcm

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.norbelia.chwafa.prefs.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    private fun receive(pushOn: Boolean): Int {
        AppPreferences.getInstance().isFcmPushNotification = pushOn
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage("sender", mapOf(
            "title" to "New app", "body" to "Try it", "imageUrl" to "", "packageName" to "com.example.app")))
        shadowOf(Looper.getMainLooper()).idle()
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(manager).allNotifications.size
    }

    @Test
    fun dataMessagePostsANotificationOnlyWithPushOn() {
        assertEquals(0, receive(false))
        assertEquals(1, receive(true))
    }
}
