/*
 * Gson model of a chat member, keyed by JSON user_id.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class ChatInfoUser(
    @SerializedName("user_id")
    val userId: Int
)
