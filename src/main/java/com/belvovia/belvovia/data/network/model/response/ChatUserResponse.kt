/*
 * Same shape as ChatInfoUser: one member ID read from user_id.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class ChatUserResponse(
    @SerializedName("user_id") val userId: Int
)
