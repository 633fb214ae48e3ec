/*
 * Models one comment on an entity, identified by entityId and entityType, with its author, the
 * comment it replies to, and its like state.
 */
package com.belvovia.belvovia.domain.model

/**
 * The var fields likesCount, isLiked and isReplyMode can change in place, and because they are
 * constructor properties, changing them also changes the equals and hashCode results.
 */
data class CommentItem(
    val content: String,
	val createdAt: String,
	val entityId: Int,
	val entityType: String,
    val id: Int? = null,
    val userId: Int? = null,
    val commentUser: User? = null,
    val commentReplied: RepliedToCommentItem? = null,
    var likesCount: Int,
    var isLiked: Boolean,
    var isReplyMode: Boolean = false,
)
