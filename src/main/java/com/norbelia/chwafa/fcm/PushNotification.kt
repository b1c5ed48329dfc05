package com.norbelia.chwafa.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import com.norbelia.chwafa.R
import com.norbelia.chwafa.ui.activity.MainActivity
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import unnamed.ResourceUtils
import androidx.core.app.NotificationCompat
import unnamed.IntentLauncher

class PushNotification(private val context: Context) {

    private var title: String? = null
    private var body: String? = null
    private var imageUrl: String? = null
    private var actionPkgName: String? = null

    fun sendNotification(title: String, body: String) {
        this.title = title
        this.body = body

        sendNotificationWithoutPicture()
    }

    fun sendNotification(title: String, body: String, imageUrl: String) {
        this.title = title
        this.body = body
        this.imageUrl = imageUrl

        GeneratePictureStyleNotification().execute()
    }

    fun sendNotification(title: String, body: String, imageUrl: String, actionPkgName: String?) {
        this.title = title
        this.body = body
        this.imageUrl = imageUrl
        this.actionPkgName = actionPkgName

        GeneratePictureStyleNotification().execute()
    }

    fun sendNotification(pushDataModel: PushDataModel) {
        this.title = pushDataModel.title
        this.body = pushDataModel.body
        this.imageUrl = pushDataModel.url.toString()
        this.actionPkgName = pushDataModel.pkg.toString()

        GeneratePictureStyleNotification().execute()
    }

    private fun sendNotificationWithoutPicture() {
        val title = this.title
        val message = this.body
        val intent = Intent(context, MainActivity::class.java)
        intent.run {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        val pendingIntent : PendingIntent = PendingIntent.getActivity(
            context,
            0, /* Request code */
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val channelId : String = ResourceUtils.getString(context , R.string.fcm_notification_channel_id)
        val channelName : String = ResourceUtils.getString(context , R.string.fcm_notification_channel_name)
        val defaultSoundUri : Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notify)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setWhen(System.currentTimeMillis())
            .setContentIntent(pendingIntent)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel : NotificationChannel = NotificationChannel(channelId,
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        notificationManager.notify(FCM_NOTIFY_ID, notificationBuilder.build())
    }

    private fun sendNotificationWithPicture(bitmapImage: Bitmap?) {
        val title = this.title
        val message = this.body
        var url: String
        val pendingIntent : PendingIntent

        val intent : Intent
        intent = Intent(Intent.ACTION_VIEW)

        // Open the store app when it is installed, otherwise the store web page
        if(IntentLauncher.isPackageInstalled("com.android.vending", context.packageManager)) {
            url = String.format("market://details?id=%1s", actionPkgName)
        } else {
            url = String.format("https://play.google.com/store/apps/details?id=%1s", actionPkgName)
        }
        intent.data = Uri.parse(url)

        pendingIntent = PendingIntent.getActivity(
            context,
            0, /* Request code */
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val channelId : String = ResourceUtils.getString(context , R.string.fcm_notification_channel_id)
        val channelName : String = ResourceUtils.getString(context , R.string.fcm_notification_channel_name)
        val defaultSoundUri : Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notify)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setLargeIcon(bitmapImage)
            .setWhen(System.currentTimeMillis())
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmapImage))
            .setContentIntent(pendingIntent)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel : NotificationChannel = NotificationChannel(channelId,
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
        notificationManager.notify(FCM_NOTIFY_ID, notificationBuilder.build())
    }

    inner class GeneratePictureStyleNotification : AsyncTask<String, Void, Bitmap?>() {

        override fun doInBackground(vararg params: String?): Bitmap? {
            var inputStream: InputStream? = null
            try {
                val url: URL = URL(imageUrl)
                val httpURLConnection: HttpURLConnection = url.openConnection() as HttpURLConnection
                httpURLConnection.setDoInput(true)
                httpURLConnection.connect()
                inputStream = httpURLConnection.inputStream
                return BitmapFactory.decodeStream(inputStream)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                inputStream?.close()
            }
            return null
        }

        override fun onPostExecute(result: Bitmap?) {
            super.onPostExecute(result)
            sendNotificationWithPicture(result)
        }
    }

    companion object {
        private const val FCM_NOTIFY_ID = 2548
    }

}
