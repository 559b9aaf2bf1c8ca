/*
 * Turns incoming Firebase messages that have a notification title into one system notification
 * that opens MainActivity when tapped. onMessageReceived reads the title, body and image URL, and
 * showNotification builds and posts the notification. On Oreo and later it first registers the
 * channel. If an image URL is given, it downloads a big picture through MyApp.loadBitmap. Every
 * notification is posted under the same id, so a new message replaces the one shown before.
 */
package com.kh.app.khmersongplayer.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.kh.app.khmersongplayer.MyApp
import com.kh.app.khmersongplayer.R
import com.kh.app.khmersongplayer.ui.activity.MainActivity

class PushMessagingService : FirebaseMessagingService() {
    /**
     * Fixed id: each notify call replaces the previous notification instead of adding another.
     */
    private val notificationId = 100

    private fun showNotification(title: String, message: String, imageUrl: String) {
        try {
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Registering a channel whose id already exists does not create a duplicate, so
                // this can run on every message.
                val channel = NotificationChannel(getString(R.string.default_notification_channel_id), "Khmer song Notifications", NotificationManager.IMPORTANCE_HIGH)
                channel.description = "Khmer song application channel"
                channel.enableLights(true)
                channel.lightColor = Color.RED
                // Alternates off and on times in milliseconds: no delay, vibrate 1000, pause 500,
                // vibrate 1000.
                channel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
                channel.enableVibration(true)
                notificationManager.createNotificationChannel(channel)
            }
            val notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // Create an explicit intent for an Activity in your app
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every
            // notification.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, flags)
            val builder = NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
            builder.setSmallIcon(R.drawable.ic_music_thumbnail_new)
            builder.setContentTitle(title)
            builder.setContentText(message)
            if (!TextUtils.isEmpty(imageUrl))
                // The download blocks until it finishes; FirebaseMessagingService delivers
                // messages off the main thread, so network access is allowed here.
                builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(MyApp.getInstance().loadBitmap(imageUrl)))
            builder.setAutoCancel(true)
            builder.setSound(notificationSoundUri)
            builder.setContentIntent(pendingIntent)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setCategory(NotificationCompat.CATEGORY_STATUS)
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            }
            notificationManager.notify(notificationId, builder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a notification payload.
        val title = remoteMessage.notification?.title ?: ""
        val message = remoteMessage.notification?.body ?: ""
        val imageUrl = "${remoteMessage.notification?.imageUrl}"
        // Messages without a notification title, such as data-only messages, show nothing.
        if (!TextUtils.isEmpty(title)) {
            showNotification(title, message, imageUrl)
        }
    }

    override fun onNewToken(token: String) {
        // The token is only passed to the superclass; it is not stored or sent anywhere here.
        super.onNewToken(token)
    }
}
