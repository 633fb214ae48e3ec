/*
 * Converts a network feed post into a PostItem. Only the first attached file's URL becomes the
 * image, so any further files are dropped. The user-derived fields stay null when the post has no
 * user.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.FeedItem
import com.belvovia.belvovia.domain.model.PostItem

object PostItemMapperPost : Mapper<FeedItem.PostFeedType, PostItem> {

    override fun map(t: FeedItem.PostFeedType): PostItem {
        return PostItem(
            id = t.id,
            userId = t.user?.id,
            icon = t.user?.avatar,
            image = t.files?.firstOrNull()?.url,
            title = t.user?.fullName,
            description = t.text,
            likesCount = t.likes,
            commentsCount = t.comments,
            isLiked = t.liked
        )
    }
}
