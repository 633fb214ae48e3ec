/*
 * The server config response, wrapping an optional Android-specific section that Gson reads.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class ConfigResponse(
    @SerializedName("android_config")
    val androidConfig: AndroidConfig?
)
