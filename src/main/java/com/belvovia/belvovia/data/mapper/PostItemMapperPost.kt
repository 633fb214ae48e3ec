package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.FeedItem
import com.belvovia.belvovia.domain.model.PostItem

object PostItemMapperPost : Mapper<FeedItem.PostFeedType, PostItem> {

    override fun map(t: FeedItem.PostFeedType): PostItem {
        // Only the first attached file's url becomes the image. An empty or null file list leaves
        // postImage null.
        return PostItem(
            postId = t.id,
            userId = t.user?.id,
            userAvatar = t.user?.avatar,
            postImage = t.files?.firstOrNull()?.url,
            userName = t.user?.fullName,
            postText = t.text,
            likesCount = t.likes,
            commentsCount = t.comments,
            isLiked = t.liked
        )
    }
}
