/*
 * Gson envelope pairing a "status" string with a "data" payload of type T.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class DataResponse<T>(

    @SerializedName("status")
    val status: String,

    @SerializedName("data")
    val data: T

)
