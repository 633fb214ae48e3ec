/*
 * Turns incoming Firebase Cloud Messaging messages into a system notification. The message is
 * converted to an intent, and its "id" extra and "gcm.notification.title" extra are read. When
 * both are present, the title becomes the notification text, and a deep link opens MainActivity at
 * the notifications destination with the id as an argument. On Oreo and later, the channel named
 * in the builder is created before posting. New tokens are only logged, and the nested worker
 * reports success without doing anything.
 */
package com.belvovia.belvovia.services.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.navigation.NavDeepLinkBuilder
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseNotificationService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        Log.d("FCMNotification", "From: ${message.from}")

        val intentService = message.toIntent()
        // A notification is posted only when both the "id" extra and the title are present; a
        // message lacking either is logged and then dropped.
        intentService.extras?.let {
            val id = it.getString("id")
            it.getString("gcm.notification.title")?.let { text: String ->
                id?.let { id ->
                    val bundle = Bundle().apply {
                        putString("id", id)
                    }
                    // Android 12 (S) and later require a mutability flag on PendingIntents, so
                    // FLAG_IMMUTABLE is used there; older versions get 0.
                    val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        PendingIntent.FLAG_IMMUTABLE
                    else
                        0
                    // Deep link into the notifications screen; only the top intent of the stack is used
                    val notificationIntent = NavDeepLinkBuilder(this).apply {
                        setComponentName(MainActivity::class.java)
                        setGraph(R.navigation.nav_graph_main)
                        setDestination(R.id.notificationsFragment)
                        setArguments(bundle)
                    }.createTaskStackBuilder().intents[0]
                    notificationIntent.addFlags(flag)
                    // With request code 0 and FLAG_UPDATE_CURRENT, every message reuses the same
                    // PendingIntent, and its extras are replaced by the newest message's id.
                    val pi = PendingIntent.getActivity(this, 0, notificationIntent, flag or PendingIntent.FLAG_UPDATE_CURRENT)
                    val defaultSoundUri: Uri =
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val notificationBuilder = NotificationCompat.Builder(this, "fcm_default_channel")
                            .setContentTitle("BelvoVia")
                            .setContentText(text)
                            .setAutoCancel(true)
                            .setSmallIcon(R.mipmap.ic_app_icon)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pi)

                    val notificationManager =
                            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                    // Since android Oreo notification channel is needed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The channel id here must match the one passed to the builder above, or
                        // the notification would have no valid channel on Oreo and later.
                        val channel = NotificationChannel(
                                "fcm_default_channel",
                                "BelvoVia chanel",
                                NotificationManager.IMPORTANCE_DEFAULT
                        )
                        notificationManager.createNotificationChannel(channel)
                    }

                    // The notification id is fixed at 0, so each new message replaces the
                    // notification already shown instead of adding another.
                    val i = 0
                    notificationManager.notify(i, notificationBuilder.build())
                }
            }
        }
    }

    /**
     * Only logs the refreshed token.
     */
    override fun onNewToken(token: String) {
        Log.d("FCMNotification", "Refreshed token: $token")
    }

    class MyWorker(context: Context, workerParams: WorkerParameters) :
            Worker(context, workerParams) {

        /**
         * Returns success immediately without performing any work.
         */
        override fun doWork(): ListenableWorker.Result {

            return ListenableWorker.Result.success()
        }
    }

    companion object {

    }
}
