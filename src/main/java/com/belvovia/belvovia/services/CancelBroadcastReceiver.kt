/*
 * Dismisses the notification named in the intent and shows a short rejection toast; nothing else,
 * such as a network call, happens.
 */
package com.belvovia.belvovia.services

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.belvovia.belvovia.R
import com.belvovia.core.extensions.intOrZero

class CancelBroadcastReceiver: BroadcastReceiver() {

	override fun onReceive(context: Context?, intent: Intent?) {
		// Falls back to id 0 when the extra is absent.
		val notificationId = intent?.getIntExtra("notification_id",0).intOrZero()
		context?.apply {
			val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
			notificationManager.cancel(notificationId)
		}

		Toast.makeText(context, context?.getText(R.string.msg_friend_request_rejected), Toast.LENGTH_SHORT).show()
	}

}
