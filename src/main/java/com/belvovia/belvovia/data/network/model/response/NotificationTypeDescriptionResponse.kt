/*
 * Gson model pairing an integer action code with its description text.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class NotificationTypeDescriptionResponse(
    @SerializedName("action")
    val action: Int,
    @SerializedName("description")
    val description: String
)
