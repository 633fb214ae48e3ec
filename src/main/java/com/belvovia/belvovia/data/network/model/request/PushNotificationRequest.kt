/*
 * A request body carrying a single push token string, which must be non-null.
 */
package com.belvovia.belvovia.data.network.model.request

data class PushNotificationRequest(
    val token: String
)
