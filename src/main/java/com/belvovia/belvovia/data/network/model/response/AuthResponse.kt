/*
 * Authentication result that carries the user id, status, token and refresh token, each bound to
 * an explicit JSON key. Time is the only field without a SerializedName and is mapped by its
 * property name.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("id")
    val userId: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("token")
    val token: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
    val time: Int?
) {
    companion object {
        const val INACTIVE_USER_STATUS_CODE = 1
    }
}
