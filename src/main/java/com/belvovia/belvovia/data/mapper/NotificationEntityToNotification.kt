/*
 * Copies every field of a stored notification entity, in the same order, into a domain
 * Notification without changing or defaulting any value.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.domain.model.Notification

object NotificationEntityToNotification : Mapper<o2.NotificationEntity, com.belvovia.belvovia.domain.model.Notification>{
    override fun map(t: o2.NotificationEntity): Notification {
        return Notification(
            t.id,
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
