/*
 * Gson model summarizing one chat; unlike ChatInfoResponse, type is non-null here, and the last
 * message uses ChatMessageResponse.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class ChatPreviewResponse(
    val id: Int,
    val type: Int,
    @SerializedName("user_id") val userId: Int?,
    val name: String?,
    val description: String?,
    @SerializedName("last_message") val lastMessage: ChatMessageResponse?,
    @SerializedName("chat_users") val chatUsers: List<ChatUserResponse>
)
