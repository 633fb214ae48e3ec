/*
 * Holds the optional name, description and type id used to update a track; typeId is sent under
 * the JSON key type_id.
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

data class UpdateTrackRequest(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("type_id")
        val typeId: Int? = null
)
