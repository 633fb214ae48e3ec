/*
 * Gson message summary whose JSON created_at is read into time.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class ChatMessageResponse(
    val text: String?,
    @SerializedName("created_at") val time: String?
)
