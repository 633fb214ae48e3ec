/*
 * A comment as Gson reads it from the server, with its author, the comment it answers if there is
 * one, and its like state; every field is nullable, so a missing JSON key leaves null.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class CommentItemResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("entity_id")
    val entityId: Int?,
    @SerializedName("entity_type")
    val entityType: String?,
    @SerializedName("user_id")
    val userId: Int?,
    @SerializedName("user")
    val user: UserResponse?,
    @SerializedName("reply_comment")
    val replyComment: RepliedToCommentItemResponse?,
    @SerializedName("likes_count")
    val likesCount: Int?,
    @SerializedName("liked")
    val liked: Boolean?
)
