/*
 * Wraps a whole list of notification type descriptions into one entity whose key is always the
 * fixed id constant below.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.domain.model.NotificationTypeDescription
import o2.NotificationTypeListEntity

object NotificationTypeListEntityMapper : Mapper<List<NotificationTypeDescription>, NotificationTypeListEntity> {

    const val id = "notificationTypeDescription"

    override fun map(t: List<NotificationTypeDescription>): NotificationTypeListEntity {
        return NotificationTypeListEntity(id, t)
    }
}
