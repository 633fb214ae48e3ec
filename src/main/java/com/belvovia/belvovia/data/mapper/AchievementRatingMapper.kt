/*
 * Converts a keyed map of rating responses into domain ratings under the same keys, giving each
 * one a status text read from a mutable field on this singleton that callers such as
 * AchievementMapper set before mapping.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.AchievementRatingResponse
import com.belvovia.belvovia.domain.model.AchievementRating

object AchievementRatingMapper :
    Mapper<Map<String, AchievementRatingResponse>?, Map<String, AchievementRating>> {
    /**
     * Keeps the last value assigned and starts empty; a stale value carries over into a later map
     * call that does not set it first.
     */
    var statusText: String = ""

    override fun map(source: Map<String, AchievementRatingResponse>?): Map<String, AchievementRating> =
        buildMap {
            // A null source gives an empty map, and each key is looked up again for every field.
            source?.keys?.forEach {
                put(
                    it,
                    AchievementRating(
                        name = source[it]?.name,
                        place = source[it]?.place,
                        placeOld = source[it]?.placeOld,
                        award = source[it]?.award,
                        statusText = statusText

                    )
                )
            }
        }
}
