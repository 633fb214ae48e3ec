/*
 * Turns a Post feed widget into a PostItem, taking the author from the post's user and the image
 * from its first attached file.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.domain.model.PostItem

object FeedPostItemMapperPost : Mapper<FeedWidgetModel.Post, PostItem> {

    override fun map(t: FeedWidgetModel.Post): PostItem {
        // A null user leaves userId, title and icon null; with no files, or an empty list, image
        // is null.
        return PostItem(
            id = t.data.id,
            userId = t.data.user?.id,
            title = t.data.user?.fullName,
            description = t.data.text,
            icon = t.data.user?.avatar,
            image = t.data.files?.firstOrNull()?.url,
            likesCount = t.likes,
            commentsCount = t.comments,
            isLiked = t.liked,
        )
    }
}
