/*
 * Maps a simple rating. place may stay null, while missing points become the string "0", so a null
 * response gives zero points and no place.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.RatingSimpleResponse
import com.belvovia.belvovia.domain.model.RatingSimple

object SimpleRatingMapper : Mapper<RatingSimpleResponse?, RatingSimple> {
    override fun map(t: RatingSimpleResponse?): RatingSimple {
        return RatingSimple(
            place = t?.place,
            points = t?.points ?: "0"
        )
    }
}
