/*
 * Carries a nullable unread count, so callers must handle a missing value.
 */
package com.belvovia.belvovia.data.network.model.response

data class NotificationsUnreadResponse(
    val unread: Int?
) {
}
