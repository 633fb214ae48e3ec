/*
 * Wraps each notification endpoint of NotificationService in a suspend function that runs the
 * service call inside makeApiCall and passes the raw response to analyzeResponse, whose value
 * becomes the function's result. The repository keeps no state beyond the injected service, and no
 * method reads another's result, so the calls can be made in any order.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.model.request.PushNotificationRequest
import com.belvovia.belvovia.data.network.service.NotificationService
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall

class NotificationRepository(private val notificationService: NotificationService) {

    suspend fun addTestNotifications() = makeApiCall {
        val response = notificationService.addTestNotifications()
        analyzeResponse(response)
    }

    suspend fun deleteAllNotifications() = makeApiCall {
        val response = notificationService.deleteAllNotifications()
        analyzeResponse(response)
    }

    suspend fun deleteNotification(id: Int) = makeApiCall {
        val response = notificationService.deleteNotification(id = id)
        analyzeResponse(response)
    }

    /**
     * The id here is a String passed as notificationId, while delete, mark-as-read and send take
     * an Int.
     */
    suspend fun getNotification(id: String) = makeApiCall {
        val response = notificationService.getNotification(notificationId = id)
        analyzeResponse(response)
    }

    /**
     * The page number is forwarded unchanged, with no range check at this level.
     */
    suspend fun getNotificationList(page: Int) = makeApiCall {
        val response = notificationService.getNotificationList(page = page)
        analyzeResponse(response)
    }

    suspend fun getNotificationTypeDescription() = makeApiCall {
        val response = notificationService.getNotificationTypeDescription()
        analyzeResponse(response)
    }

    suspend fun getUnreadNotificationsCount() = makeApiCall {
        val response = notificationService.getUnreadNotificationsCount()
        analyzeResponse(response)
    }

    suspend fun markNotificationAsRead(id: Int) = makeApiCall {
        val response = notificationService.markNotificationAsRead(notificationId = id)
        analyzeResponse(response)
    }

    /**
     * The whole PushNotificationRequest is forwarded as the token argument, not a bare token
     * string.
     */
    suspend fun sendFirebaseNotificationToken(token: PushNotificationRequest) = makeApiCall {
        val response = notificationService.sendFirebaseNotificationToken(token = token)
        analyzeResponse(response)
    }

    suspend fun sendNotification(id: Int) = makeApiCall {
        val response = notificationService.sendNotification(notificationId = id)
        analyzeResponse(response)
    }

}
