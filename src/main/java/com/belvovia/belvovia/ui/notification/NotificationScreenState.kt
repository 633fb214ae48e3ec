/*
 * Holds the notification list, optional type descriptions and a loading flag, which starts true
 * before any data arrives.
 */
package com.belvovia.belvovia.ui.notification

import com.belvovia.belvovia.domain.model.Notification
import com.belvovia.belvovia.domain.model.NotificationTypeDescription

data class NotificationScreenState(
    val notifications: List<Notification> = emptyList(),
    val types: List<NotificationTypeDescription>? = null,
    val isLoading: Boolean = true
)
