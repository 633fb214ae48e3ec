/*
 * Accepts a friend request from a notification action: it dismisses the notification, then calls
 * FriendsRepository off the main thread and toasts success or failure. The broadcast is held open
 * with goAsync until the request ends.
 */
package com.belvovia.belvovia.services

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.repository.FriendsRepository
import com.belvovia.core.extensions.intOrZero
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class ConfirmBroadcastReceiver : BroadcastReceiver() {

    /**
     * Resolved lazily from Koin on first use, inside the background coroutine.
     */
    private val friendsRepository by inject<FriendsRepository>(FriendsRepository::class.java)

    override fun onReceive(context: Context?, intent: Intent?) {
        // Missing extras default to 0 for both ids.
        val userId = intent?.getIntExtra("user_id",0).intOrZero()
        val notificationId = intent?.getIntExtra("notification_id",0).intOrZero()
        context?.apply {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notificationId)
        }

        // onReceive returns before the request finishes; goAsync keeps the broadcast, and so the
        // process, alive until the request is done.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.Default).launch {
            try {
                // The result is not returned; the outcome is shown only as a toast.
                friendsRepository.acceptRequest(userId).doOnSuccess {
                    printMessage(context, context?.getString(R.string.request_accepted).orEmpty())
                }
                    .doOnError {
                        printMessage(context, context?.getString(R.string.error_on_accept_request).orEmpty())
                    }
            } finally {
                // The scope is created for this single request only
                cancel()
                // In finally so the broadcast is released whether the request succeeds, fails or
                // throws.
                pendingResult.finish()
            }
        }

    }

    /**
     * Toasts need the main thread, so each message is posted there from the background coroutine
     * in a new scope.
     */
    private fun printMessage(context: Context?, message: String) {
        CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
