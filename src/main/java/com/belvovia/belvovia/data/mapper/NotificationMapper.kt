/*
 * Converts a notification response into a domain Notification, copying its fields and mapping the
 * user through UserMapper.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.NotificationResponse
import com.belvovia.belvovia.domain.model.Notification

object NotificationMapper : Mapper<NotificationResponse?, Notification> {
    /**
     * The response's action becomes actionId; a null response gives all-null fields except user,
     * which comes from UserMapper called with null.
     */
    override fun map(response: NotificationResponse?): Notification =
        Notification(
            id = response?.id,
            actionId = response?.action,
            insertDate = response?.insertDate,
            description = response?.description,
            user = UserMapper.map(response?.user),
            createdAt = response?.createdAt,
            read = response?.read,
            message = response?.message,
            entityType = response?.entityType,
            entityRaw = response?.entityRaw
        )
}
