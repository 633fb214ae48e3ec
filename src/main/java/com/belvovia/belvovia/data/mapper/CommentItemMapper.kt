/*
 * Converts a comment response into a domain CommentItem, replacing missing values with defaults
 * and mapping the author and any replied-to comment through their own mappers.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.CommentItemResponse
import com.belvovia.belvovia.domain.model.CommentItem

object CommentItemMapper : Mapper<CommentItemResponse?, CommentItem> {
    override fun map(t: CommentItemResponse?): CommentItem {
        // Defaults are empty strings, 0 for ids and counts, and false for isLiked; commentReplied
        // stays null when there is no reply, while UserMapper is called even with a null user.
        return CommentItem(
            content = t?.content.orEmpty(),
            createdAt = t?.createdAt.orEmpty(),
            entityId = t?.entityId ?: 0,
            entityType = t?.entityType.orEmpty(),
            id = t?.id ?: 0,
            userId = t?.userId?: 0,
            commentUser = UserMapper.map(t?.user),
            commentReplied = t?.replyComment?.let { RepliedToCommentItemMapper.map(it) },
            likesCount = t?.likesCount?: 0,
            isLiked = t?.liked?: false
        )
    }
}
