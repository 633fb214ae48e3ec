/*
 * Pairs a count of unread notifications with the list to show.
 */
package com.belvovia.belvovia.domain.model

data class NotificationData(
    val unread: Int,
    val notificationList: List<Notification>
)
