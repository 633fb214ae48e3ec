/*
 * Holds one notification and derives its display text. On construction, Gson parses the raw JSON
 * entity twice, once as an EntityResponse and once as an OrderResponse. A parse that throws leaves
 * only that property null. getFullDescription picks its text by actionId and reads the parsed
 * order for purchase notices.
 */
package com.belvovia.belvovia.domain.model

import com.belvovia.belvovia.common.constants.NotificationActionType
import com.belvovia.belvovia.data.network.model.response.EntityResponse
import com.belvovia.belvovia.data.network.model.response.OrderResponse
import com.google.gson.Gson
import com.google.gson.JsonElement

data class Notification(
    val id: Int?,
    val actionId: Int?,
    val insertDate: Long?,
    val description: String?,
    val user: User?,
    val createdAt: String?,
    val read: Boolean?,
    val message: String?,
    val entityType: String?,
    val entityRaw: JsonElement?,
    val isFriendRequestAccepted: Boolean = false
) {
    // The raw entity may describe either a generic entity or an order; whichever fails to parse stays null
    val entityResponse: EntityResponse? = try {
        Gson().fromJson(entityRaw, EntityResponse::class.java)
    }catch(e: Exception){
        null
    }

    val orderResponse: OrderResponse? = try {
        Gson().fromJson(entityRaw, OrderResponse::class.java)
    } catch (e: Exception) {
        null
    }

    fun getFullDescription(): String {
        return when(actionId) {
            // Social actions show the user's full name, a space, then the message, or an empty
            // tail when message is null.
            NotificationActionType.FRIEND_REQUEST.actionId,
            NotificationActionType.FRIEND_REQUEST_ACCEPTED.actionId,
            NotificationActionType.FRIEND_DELETED.actionId,
            NotificationActionType.NEW_COMMENT.actionId,
            NotificationActionType.NEW_LIKE.actionId,
            NotificationActionType.NEW_COMPLAIN.actionId -> {
                "${user?.fullName} ${message ?: ""}"
            }

            NotificationActionType.NICE_BUY.actionId -> {
                if (orderResponse?.products?.isNotEmpty() == true) {
                    // The elvis return exits the whole function, so an order whose first product
                    // lacks a name yields an empty string rather than the order name.
                    orderResponse?.products?.get(0)?.product?.name ?: return ""
                } else {
                    orderResponse?.name ?: return ""
                }

            }

            else -> message ?: ""
        }
    }

}
