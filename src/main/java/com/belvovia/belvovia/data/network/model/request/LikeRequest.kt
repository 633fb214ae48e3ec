/*
 * Like request with string type and id; the annotations repeat the property names, so the JSON
 * keys stay "type" and "id".
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

data class LikeRequest(
    @SerializedName("type")
    val type: String,
    @SerializedName("id")
    val id: String
)
