/*
 * Builds a PostItem for activity display from a track, taking icon and title from the track's
 * user. A null track gives a PostItem with all five mapped fields null.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.domain.model.PostItem
import com.belvovia.belvovia.domain.model.Track

object PostItemMapperActivity : Mapper<Track?, PostItem> {

    override fun map(t: Track?): PostItem {
        return PostItem(
            icon = t?.user?.avatar,
            image = t?.image,
            title = t?.user?.fullName,
            likesCount = t?.likesCount,
            commentsCount = t?.commentsCount,
        )
    }
}
