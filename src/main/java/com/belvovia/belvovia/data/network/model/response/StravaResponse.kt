/*
 * Holds the tracker type list from key types, mutable after parsing.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class StravaResponse(
    @SerializedName("types")
    val types: MutableList<StravaType>,
)
