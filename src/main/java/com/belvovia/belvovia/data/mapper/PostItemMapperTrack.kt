/*
 * Turns a feed track widget into a PostItem. Track fields come from data.track and user fields
 * from data.user, each null when its source is null. The nested track goes through TrackMapper,
 * while likes, comments and liked state come from the widget itself.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.domain.model.PostItem

object PostItemMapperTrack : Mapper<FeedWidgetModel.Track, PostItem> {

    override fun map(t: FeedWidgetModel.Track): PostItem {
        return PostItem(
            id = t.data.track?.id,
            userId = t.data.user?.id,
            track = t.data.track?.let { TrackMapper.map(it) },
            icon = t.data.user?.avatar,
            image = t.data.track?.image,
            title = t.data.user?.fullName,
            description = t.data.track?.description,
            likesCount = t.likes,
            commentsCount = t.comments,
            isLiked = t.liked
        )
    }
}
