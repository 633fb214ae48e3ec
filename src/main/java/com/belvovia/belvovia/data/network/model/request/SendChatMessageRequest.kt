/*
 * Chat message body, with chatId sent as chat_id and text unchanged.
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

data class SendChatMessageRequest(
    @SerializedName("chat_id")
    val chatId: Int,
    val text: String
)
