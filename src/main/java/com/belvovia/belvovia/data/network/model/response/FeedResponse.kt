/*
 * Holds one feed entry as Gson reads it from JSON; each property takes the key named in its
 * SerializedName, so the nested payload comes from "data" and the counts from "comments" and
 * "likes".
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class FeedResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("data")
    val feedData: FeedItem,
    @SerializedName("comments")
    val commentsCount: Int,
    @SerializedName("likes")
    val likesCount: Int,
    @SerializedName("liked")
    val isLiked: Boolean
)
