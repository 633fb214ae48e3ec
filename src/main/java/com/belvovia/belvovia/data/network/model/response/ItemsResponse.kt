/*
 * A generic Gson model that pairs a totalPages count with a list of items of type T.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class ItemsResponse<T>(
    @SerializedName("totalPages") val totalPages: Int,
    @SerializedName("items") val items: List<T>
)
