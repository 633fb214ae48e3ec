/*
 * Gson model of one chat, holding its last message and the member IDs read from chat_users.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class ChatInfoResponse(
    val id: Int,
    val name: String?,
    val type: Int?,

    @SerializedName("last_message")
    val lastMessage: ChatMessage?,

    @SerializedName("chat_users")
    val users: List<ChatInfoUser>
)
