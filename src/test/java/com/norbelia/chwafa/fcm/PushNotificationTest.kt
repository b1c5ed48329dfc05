/*
 * Hands data messages straight to MyFirebaseMessagingService.onMessageReceived and counts the
 * notifications it posts, with the push preference on or off. receive sets the preference, makes
 * AsyncTasks run inline, creates a fresh service, drains the main looper and then reads the
 * NotificationManager shadow.
 */
package com.norbelia.chwafa.fcm

import android.app.Notification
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    private fun receive(pushOn: Boolean, data: Map<String, String> = mapOf(
        "title" to "New app", "body" to "Try it", "imageUrl" to "", "packageName" to "com.example.app")): Int {
        AppPreferences.getInstance().isFcmPushNotification = pushOn
        // Each AsyncTask runs on the calling thread, so any the service starts has finished before
        // the looper is drained.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage("sender", data))
        shadowOf(Looper.getMainLooper()).idle()
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(manager).allNotifications.size
    }

    @Test
    fun dataMessagePostsANotificationOnlyWithPushOn() {
        // Order matters: the call with push off must post nothing, or the call with push on would
        // count two.
        assertEquals(0, receive(false))
        assertEquals(1, receive(true))
    }

    @Test
    fun dataMessageWithoutImageOrPackageStillPostsItsTitle() {
        // A message with no imageUrl or packageName still posts, and the title extra carries the
        // title field.
        assertEquals(1, receive(true, mapOf("title" to "New app", "body" to "Try it")))
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        assertEquals("New app", shadowOf(manager).allNotifications[0].extras.getString(Notification.EXTRA_TITLE))
    }
}
