/*
 * Converts a domain Notification back into a stored entity field by field; a missing id becomes
 * -1, the only value this mapper substitutes.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.domain.model.Notification
import o2.NotificationEntity

object SaveNotificationMapper : Mapper<Notification, NotificationEntity>{
    override fun map(t: Notification): NotificationEntity {
        return NotificationEntity(
            t.id ?: -1,
            t.insertDate,
            t.action,
            t.description,
            t.user,
            t.createdAt,
            t.read,
            t.message,
            t.entityType,
            t.entityResponse
        )
    }
}
