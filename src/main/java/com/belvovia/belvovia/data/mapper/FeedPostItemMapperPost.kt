package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.domain.model.PostItem

object FeedPostItemMapperPost : Mapper<FeedWidgetModel.Post, PostItem> {

    override fun map(t: FeedWidgetModel.Post): PostItem {
        // Only the first attached file's url becomes the image. With no files or a null list,
        // image is null.
        return PostItem(
            id = t.data.id,
            userId = t.data.user?.id,
            userName = t.data.user?.fullName,
            text = t.data.text,
            avatar = t.data.user?.avatar,
            image = t.data.files?.firstOrNull()?.url,
            likes = t.likes,
            comments = t.comments,
            isLiked = t.liked,
        )
    }
}
