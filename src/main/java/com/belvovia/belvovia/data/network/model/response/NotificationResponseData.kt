/*
 * Holds a Gson-parsed notifications reply: an unread count plus a PagingResponse of
 * NotificationResponse items from the "data" key.
 */
package com.belvovia.belvovia.data.network.model.response

import com.belvovia.core.data.network.PagingResponse
import com.google.gson.annotations.SerializedName

data class NotificationResponseData(
    @SerializedName("unread")
    val unread: Int,
    @SerializedName("data")
    val notificationResponseList: PagingResponse<NotificationResponse>
)
