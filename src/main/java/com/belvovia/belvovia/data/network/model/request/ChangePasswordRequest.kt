/*
 * Request body pairing the current password with a new one, sent as password and new_password.
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("password") val password: String,
    @SerializedName("new_password") val newPassword: String
)
