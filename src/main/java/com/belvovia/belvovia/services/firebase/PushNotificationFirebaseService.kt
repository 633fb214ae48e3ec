/*
 * Turns each incoming push message into a system notification. onMessageReceived reads the
 * message's "id" extra and, on the IO scope, fetches the notification details through
 * GetNotificationUseCase. Only on success does it signal TrackerLocationEvents and launch a second
 * coroutine that loads notification type descriptions, downloads and circle-crops an avatar, and
 * builds a notification whose tap opens the done screen through a deep link. Friend-request
 * messages also get accept and cancel actions that fire broadcasts. Both coroutines share one
 * scope, and onDestroy cancels it, which stops any work still running.
 */
package com.belvovia.belvovia.services.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.navigation.NavDeepLinkBuilder

import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.NotificationActionType
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.NotificationTypeDescription
import com.belvovia.belvovia.domain.usecase.GetNotificationTypesUseCase
import com.belvovia.belvovia.domain.usecase.GetNotificationUseCase
import com.belvovia.belvovia.services.CancelBroadcastReceiver
import com.belvovia.belvovia.services.ConfirmBroadcastReceiver
import com.belvovia.belvovia.services.TrackerLocationEvents
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.core.data.network.Result
import com.belvovia.core.extensions.intOrZero

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class PushNotificationFirebaseService : FirebaseMessagingService() {

    /**
     * Both use cases are resolved lazily through Koin on first access, which happens inside the
     * coroutines rather than when the service is created.
     */
    private val notificationDetailsUseCase by inject<GetNotificationUseCase>()
    private val notificationTypesUseCase by inject<GetNotificationTypesUseCase>()

    /**
     * Created once per service instance; once onDestroy cancels it, nothing launched on it
     * afterwards runs.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun onDestroy() {
        super.onDestroy()
        // Cancels in-flight detail fetches, avatar downloads and notification builds started by
        // onMessageReceived.
        this.scope.cancel()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(FIREBASE_TAG, "From: ${remoteMessage.from}")

        // Copying the message into an Intent and reading back its extras gives a Bundle holding
        // the message's data keys, from which the id is read.
        val args = Intent().apply {
            putExtras(remoteMessage.toIntent())
        }.extras

        // If the bundle is null, nothing is fetched and no notification is shown.
        args?.let {

            // Get data from notification
            val fcmNotificationId = it.getString("id", "") ?: ""

            // A missing id becomes the empty string and is still passed to the use case; what
            // comes back for it is decided there.
            this.scope.launch {
                when (val result = this@PushNotificationFirebaseService.notificationDetailsUseCase(
                    fcmNotificationId
                )) {
                    is Result.Success -> {
                        val response = result.data

                        // tryEmit does not suspend, so listeners are told about the id without
                        // this coroutine waiting on them, and before the notification is built.
                        TrackerLocationEvents.locationEvents.tryEmit(fcmNotificationId)

                        this@PushNotificationFirebaseService.scope.launch {
                            // LOCAL_FIRST is passed as the request type. An error and a null
                            // payload both yield an empty list, and the title then falls back to
                            // the fixed string below.
                            val notificationTypeList: List<NotificationTypeDescription> =
                                when (val res = this@PushNotificationFirebaseService.notificationTypesUseCase(
                                    DataRequestType.LOCAL_FIRST
                                )) {
                                    is Result.Success -> {
                                        res.data
                                    }
                                    is Result.Error -> {
                                        emptyList()
                                    }
                                } ?: emptyList()

                            // Retrieve avatar from remote url
                            val avatarUrl = response?.entityResponse?.photoUrl
                                ?: response?.user?.avatar

                            // The entity's photo takes precedence over the user's avatar. If
                            // neither is present, or the download or decode throws, the exception
                            // is caught here and avatar stays null.
                            var avatar: Bitmap? = null
                            try {
                                java.net.URL(avatarUrl).openStream().use { src ->
                                    avatar = BitmapFactory.decodeStream(src)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Crop to circle
                            val avatarCircle = avatar?.let { image ->
                                val output = Bitmap.createBitmap(
                                    image.width,
                                    image.height, Bitmap.Config.ARGB_8888
                                )
                                // The canvas is cleared to transparent and an opaque circle is
                                // drawn. SRC_IN then keeps the bitmap's pixels only where the
                                // circle is. For a 200x200 image the circle is centred at
                                // (100,100) with radius 100. Swapping the two draws would not crop
                                // the image.
                                val canvas = Canvas(output)

                                val paint = Paint()
                                val rect = Rect(0, 0, image.width, image.height)

                                paint.isAntiAlias = true
                                canvas.drawARGB(0, 0, 0, 0)
                                canvas.drawCircle(
                                    image.width / 2f, image.height / 2f,
                                    image.width / 2f, paint
                                )
                                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                                canvas.drawBitmap(image, rect, rect, paint)

                                return@let output
                            }


                            // The id goes into the destination's arguments so the opened screen
                            // receives which notification was tapped.
                            val deepLinkBundle = Bundle().apply {
                                putString("id", fcmNotificationId)
                            }

                            // Create an Intent for the activity you want to start
                            val pendingIntentFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                // On Android 12 and higher a PendingIntent must declare its
                                // mutability, so FLAG_IMMUTABLE is chosen there; older versions
                                // get NO_FLAGS.
                                PendingIntent.FLAG_IMMUTABLE
                            } else {
                                NO_FLAGS
                            }

                            // Builds a deep link to doneFragment in the navigation graph, hosted
                            // by MainActivity, and keeps only the first intent of the generated
                            // task stack.
                            val deepLinkIntent =
                                NavDeepLinkBuilder(this@PushNotificationFirebaseService)
                                    .setComponentName(MainActivity::class.java)
                                    .setGraph(R.navigation.navigation_graph)
                                    .setDestination(R.id.doneFragment)
                                    .setArguments(deepLinkBundle)
                                    .createTaskStackBuilder()
                                    .intents[0]
                            deepLinkIntent.addFlags(pendingIntentFlag)
                            // The request code is the id's hashCode. For example, "42" gives
                            // 52*31+50 = 1662. Another push with the same id therefore reuses this
                            // PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the
                            // new ones.
                            val pendingIntent = PendingIntent.getActivity(
                                this@PushNotificationFirebaseService, fcmNotificationId.hashCode(),
                                deepLinkIntent, pendingIntentFlag or PendingIntent.FLAG_UPDATE_CURRENT
                            )

                            val defaultSoundUri =
                                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                            val notificationBuilder =
                                NotificationCompat.Builder(this@PushNotificationFirebaseService, NOTIFICATION_CHANNEL_ID)
                            // The title is the description of the first type whose actionId
                            // matches the response's. With no match, a null response or an empty
                            // type list, the fixed fallback title is used.
                            val body = notificationTypeList.firstOrNull {
                                it.actionId == response?.actionId
                            }?.description ?: "Sunvale"

                            notificationBuilder.apply {
                                setContentTitle(body)
                                // getFullDescription is reached through a safe call, so a null
                                // response leaves the text null.
                                setContentText(response?.getFullDescription())
                                setAutoCancel(true)
                                setSmallIcon(com.belvovia.core.R.drawable.ic_small_notification)
                                // avatarCircle is null when no avatar was decoded, and then no
                                // large icon is set.
                                setLargeIcon(avatarCircle)
                                setSound(defaultSoundUri)
                                setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                setContentIntent(pendingIntent)
                            }

                            // Only friend-request messages get the two action buttons; any other
                            // action id produces a plain notification.
                            if (response?.actionId == NotificationActionType.FRIEND_REQUEST.actionId) {
                                val intentConfirmFriend =
                                    Intent(
                                        this@PushNotificationFirebaseService,
                                        ConfirmBroadcastReceiver::class.java
                                    )
                                intentConfirmFriend.putExtra(
                                    CONSTANT_CONFIRM_USER_ID_KEY,
                                    response.user?.id
                                )
                                // toIntOrNull gives 42 for "42" and null for a non-numeric id such
                                // as "abc", and that value then goes through intOrZero. The same
                                // expression is the id passed to notify, so the receivers get the
                                // id of the notification they act on.
                                intentConfirmFriend.putExtra(
                                    CONSTANT_NOTIFICATION_ID_KEY,
                                    fcmNotificationId.toIntOrNull().intOrZero()
                                )

                                val intentCancelFriend =
                                    Intent(
                                        this@PushNotificationFirebaseService,
                                        CancelBroadcastReceiver::class.java
                                    )
                                intentCancelFriend.putExtra(
                                    CONSTANT_NOTIFICATION_ID_KEY,
                                    fcmNotificationId.toIntOrNull().intOrZero()
                                )
                                // Both broadcasts use the same request code but target different receiver
                                // classes, so the system keeps them as two distinct
                                // PendingIntents.
                                val confirmFriend = PendingIntent.getBroadcast(
                                    this@PushNotificationFirebaseService, fcmNotificationId.hashCode(),
                                    intentConfirmFriend, pendingIntentFlag or PendingIntent.FLAG_UPDATE_CURRENT
                                )
                                val cancelFriend = PendingIntent.getBroadcast(
                                    this@PushNotificationFirebaseService, fcmNotificationId.hashCode(),
                                    intentCancelFriend, pendingIntentFlag or PendingIntent.FLAG_UPDATE_CURRENT
                                )
                                // Both actions pass 0 as the icon resource and rely on their
                                // string labels.
                                notificationBuilder.addAction(
                                    0,
                                    getString(com.belvovia.core.R.string.action_accept),
                                    confirmFriend
                                )
                                notificationBuilder.addAction(
                                    0,
                                    getString(com.belvovia.core.R.string.action_cancel),
                                    cancelFriend
                                )
                            }

                            val notificationManager =
                                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                            // Since android Oreo notification channel is needed.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // On Android 8 and higher a notification posted to a channel that
                                // does not exist is not shown, so the channel is created before
                                // notify. Creating it again on each message with the same id keeps
                                // the existing channel.
                                val channel = NotificationChannel(
                                    NOTIFICATION_CHANNEL_ID,
                                    NOTIFICATION_CHANNEL_NAME,
                                    NotificationManager.IMPORTANCE_DEFAULT
                                ).apply {
                                    // Public visibility lets the full content appear on the lock
                                    // screen.
                                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                                }
                                notificationManager.createNotificationChannel(channel)
                            }

                            // Because the parsed id is used, a later push with the same id
                            // replaces this notification instead of adding a second one.
                            notificationManager.notify(
                                fcmNotificationId.toIntOrNull().intOrZero(),
                                notificationBuilder.build()
                            )
                        }
                    }
                    is Result.Error -> {
                        // On failure only a log line is written; no notification is shown and
                        // nothing is emitted to TrackerLocationEvents.
                        Log.d(FIREBASE_TAG, "error getting Notification details")
                    }
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // After the base call, the refreshed token is only logged.
        Log.d(FIREBASE_TAG, "Refreshed token: $token")
    }

    companion object {
        private const val FIREBASE_TAG = "FCMNotification"
        /**
         * Extra keys put on the broadcast intents; user_id goes only on the confirm intent, and
         * notification_id goes on both.
         */
        private const val CONSTANT_CONFIRM_USER_ID_KEY = "user_id"
        private const val CONSTANT_NOTIFICATION_ID_KEY = "notification_id"
        /**
         * The builder and the channel created on Android 8 and higher use the same channel id,
         * which ties the notification to that channel.
         */
        private const val NOTIFICATION_CHANNEL_ID = "fcm_default_channel"
        private const val NOTIFICATION_CHANNEL_NAME = "Sunvale chanel"
        /**
         * Value for pendingIntentFlag below Android 12, adding no flag.
         */
        private const val NO_FLAGS = 0
    }
}
