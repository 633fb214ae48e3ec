/*
 * Request body for a complaint, whose Kotlin property names differ from the JSON keys type, id and
 * text.
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

data class ComplaintTextRequest(
    @SerializedName("type") val entityType: String,
    @SerializedName("id") val entityId: String,
    @SerializedName("text") val complaintText: String
)
