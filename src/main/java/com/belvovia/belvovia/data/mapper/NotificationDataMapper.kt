/*
 * Converts notification response data into domain NotificationData, keeping the unread value and
 * mapping each listed notification.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.NotificationResponseData
import com.belvovia.belvovia.domain.model.NotificationData

object NotificationDataMapper : Mapper<NotificationResponseData, NotificationData> {
    /**
     * Items are mapped one by one with NotificationMapper, so order and count are kept.
     */
    override fun map(t: NotificationResponseData)= NotificationData(
        unread = t.unread,
        notificationList = t.notificationResponseList.items.map(NotificationMapper::map)
    )
}
