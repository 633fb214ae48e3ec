/*
 * Converts a global rating response into an overall-rating row, using 0 for a missing id, place or
 * points and an empty string for a missing name or avatar.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.RatingGlobalResponse
import com.belvovia.belvovia.ui.rating.model.RatingsItem

object RatingGlobalResponseMapper {

    /**
     * isPositionUp is true when the place number dropped, e.g. 3 after 5, false for 5 after 3, and
     * null when unchanged or either place is missing.
     */
    fun map(response: RatingGlobalResponse, isMyRating: Boolean = false): RatingsItem.OverallRating {
        return RatingsItem.OverallRating(
            id = response.user?.id ?: 0,
            name = response.user?.name ?: "",
            place = response.place ?: 0,
            avatar = response.user?.avatar ?: "",
            points = response.points ?: 0f,
            isMyRating = isMyRating,
            isPositionUp = response.place?.toInt()?.let {current ->
                response.placeOld?.toInt()?.let { old ->
                    if (current == old) null else (current < old)
                }
            }
        )
    }
}
