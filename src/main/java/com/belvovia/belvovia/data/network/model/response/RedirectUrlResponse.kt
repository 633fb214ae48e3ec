/*
 * Holds one nullable url that Gson reads from the url key.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class RedirectUrlResponse(
    @SerializedName("url")
    val url: String?
)
