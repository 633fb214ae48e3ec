/*
 * A notification read by Gson; the entity key stays a raw JsonElement, left to be parsed later,
 * and insertDate is a Long while createdAt is a string.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class NotificationResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("action")
    val action: Int?,
    @SerializedName("insert_date")
    val insertDate: Long?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("user")
    val user: UserResponse?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("read")
    val read: Boolean?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("entity_type")
    val entityType: String?,
    @SerializedName("entity")
    val entityRaw: JsonElement?
)
