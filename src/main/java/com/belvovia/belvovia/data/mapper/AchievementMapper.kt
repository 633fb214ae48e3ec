/*
 * Builds a domain Achievement by passing the event, ratings and stats parts to their own mappers
 * and copying the certificate as it is.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.AchievementResponse
import com.belvovia.belvovia.domain.model.Achievement

object AchievementMapper : Mapper<AchievementResponse?, Achievement> {
    override fun map(t: AchievementResponse?): Achievement {
        // Must run before the ratings are mapped below, because it sets the shared field that each
        // rating copies; a null event or null status text gives an empty string.
        AchievementRatingMapper.statusText = t?.event?.status_text?.toString().orEmpty()
        return Achievement(
            event = AchievementEventMapper.map(t?.event),
            ratings = AchievementRatingMapper.map(t?.ratings),
            stats = AchievementStatsMapper.map(t?.stats),
            certificate = t?.certificate
        )
    }
}
