/*
 * Android-specific setting read from the JSON key show_pedometer, which can be null.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class AndroidConfig(
    @SerializedName("show_pedometer")
    val showPedometer: Boolean?
)
