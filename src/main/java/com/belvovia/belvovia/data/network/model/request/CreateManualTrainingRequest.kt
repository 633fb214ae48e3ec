/*
 * Request body for a manually entered training; Gson sends typeId as "type_id", files as a list of
 * integer ids and data as a string-to-string map.
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

data class CreateManualTrainingRequest(
    @SerializedName("type_id")
    val typeId: Int,
    val name: String,
    val description: String,
    val files: List<Int>,
    val data: Map<String, String>
)
