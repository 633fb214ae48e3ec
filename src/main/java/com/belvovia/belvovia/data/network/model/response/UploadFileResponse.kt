/*
 * Gson model for an uploaded file's id and optional user_id.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class UploadFileResponse(
    val id: Int,
    @SerializedName("user_id") val userId: String?)
