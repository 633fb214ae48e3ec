/*
 * Social login body, with token and provider sent as social_token and social_provider.
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

data class SocialLoginRequest(
    @SerializedName("social_token")
    val token: String,
    @SerializedName("social_provider")
    val provider: String
)
