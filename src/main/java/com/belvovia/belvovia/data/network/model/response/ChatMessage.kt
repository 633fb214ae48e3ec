/*
 * Gson model of one chat message; created_at is kept as raw, unparsed text.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class ChatMessage(
    val id: Int,
    val text: String,

    @SerializedName("created_at")
    val createdAt: String,

    @SerializedName("user_id")
    val userId: Int
)
