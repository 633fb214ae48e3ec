/*
 * Copies each stats field one-to-one from the response into the domain AchievementStats, for
 * AchievementMapper's stats part.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.AchievementStatsResponse
import com.belvovia.belvovia.domain.model.AchievementStats

object AchievementStatsMapper : Mapper<AchievementStatsResponse?, AchievementStats> {
    /**
     * A null response gives an AchievementStats with all fields null.
     */
    override fun map(t: AchievementStatsResponse?): AchievementStats =
        AchievementStats(
            distance = t?.distance,
            time = t?.time,
            pace = t?.pace,
            score = t?.score,
            steps = t?.steps,
            totalElevationGain = t?.totalElevationGain
        )
}
