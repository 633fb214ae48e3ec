/*
 * Request body for creating a chat; Gson writes userId under the key "user_id" and the other
 * fields under their own names.
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

data class CreateChatRequest(
    val type: Int,
    val name: String,
    val description: String,
    @SerializedName("user_id")
    val userId: Int
)
