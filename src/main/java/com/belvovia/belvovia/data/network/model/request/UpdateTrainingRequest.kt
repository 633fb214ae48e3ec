/*
 * Holds the optional file ids, name, description and type id used to update a training; typeId is
 * sent as type_id.
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

data class UpdateTrainingRequest(
        val files: List<Int>? = null,
        val name: String? = null,
        val description: String? = null,
        @SerializedName("type_id")
        val typeId: Int? = null
)
