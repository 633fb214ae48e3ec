/*
 * A like count and the user's own like flag; the JSON key likes fills count.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class LikeResponse(
    @SerializedName("likes")
    val count: Int,
    @SerializedName("liked")
    val liked: Boolean
)
