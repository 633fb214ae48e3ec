/*
 * Builds a RepliedToCommentItem from a possibly null response, replacing each missing field with
 * an empty string or 0, so those fields never hold null. The commenting user goes through
 * UserMapper, which also receives null when the response is null.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.RepliedToCommentItemResponse
import com.belvovia.belvovia.domain.model.RepliedToCommentItem

object RepliedToCommentItemMapper : Mapper<RepliedToCommentItemResponse?, RepliedToCommentItem> {

    override fun map(t: RepliedToCommentItemResponse?): RepliedToCommentItem {
        return RepliedToCommentItem(
            content = t?.content ?: "",
            createdAt = t?.createdAt ?: "",
            entityId = t?.entityId ?: 0,
            entityType = t?.entityType ?: "",
            id = t?.id ?: 0,
            userId = t?.userId ?: 0,
            commentUser = UserMapper.map(t?.user),
        )
    }
}
