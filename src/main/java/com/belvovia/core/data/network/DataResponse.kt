/*
 * Gson model for a body that wraps its payload in "data".
 */
package com.belvovia.core.data.network

import com.google.gson.annotations.SerializedName

data class DataResponse<T>(

    @SerializedName("status") val status: String,

    @SerializedName("data") val data: T
)
