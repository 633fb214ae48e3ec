/*
 * Body wrapping a single team id, serialized under the key id.
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

data class TeamIdRequest(
    @SerializedName("id")
    val id: Int
)
