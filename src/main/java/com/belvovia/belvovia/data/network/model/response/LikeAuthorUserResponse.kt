/*
 * A Gson model pairing a user with a created_at timestamp, which is kept as a raw string.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class LikeAuthorUserResponse(
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("user")
    val user: UserResponse
)
