/*
 * Maps the JSON key "1" onto first, a nullable string-to-float map.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class ProgressResponse(

    @SerializedName("1")
    val first: Map<String, Float>?
)
