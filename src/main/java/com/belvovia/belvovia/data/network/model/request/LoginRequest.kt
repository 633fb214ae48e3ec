/*
 * Email and password are required. The social token and provider are nullable and go out as
 * social_token and social_provider.
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("social_token")
    val socialToken: String?,
    @SerializedName("social_provider")
    val socialProvider: String?
)
