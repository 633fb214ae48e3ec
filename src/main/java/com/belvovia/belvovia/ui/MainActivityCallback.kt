/*
 * Serves two Play services task callbacks for the main activity. On success, the result goes to a
 * function held as the context. When a string task completes, its result is sent as a push
 * notification token, but only if it differs from the token stored last.
 */
package com.belvovia.belvovia.ui

import com.belvovia.belvovia.data.network.model.request.PushNotificationRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

class MainActivityCallback(
    private val context: Any,
    private val action: Int,
) : OnSuccessListener<Any>, OnCompleteListener<String> {

    // Every action passes the result on to the wrapped function
    override fun onSuccess(data: Any?) {
        when (action) {
            0 -> {
                (context as (Any?) -> Unit).invoke(data)

            }
            else -> {
                (context as (Any?) -> Unit).invoke(data)
            }
        }
    }

    override fun onComplete(task: Task<String>) {
        (context as MainActivity).apply {
            if (task.isSuccessful) {
                val token = task.result

                // pendingMessage holds the last token sent, so an unchanged token is skipped and a
                // failed task sends nothing.
                if (pendingMessage.isNullOrEmpty() || pendingMessage != token) {
                    pendingMessage = token
                    sendNotificationToken(PushNotificationRequest(token))
                }
            }
        }
    }
}
