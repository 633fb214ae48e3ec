/*
 * Groups an achievement's event, stats and certificate with its ratings keyed by string; only
 * ratings is non-nullable.
 */
package com.belvovia.belvovia.data.network.model.response

data class AchievementResponse(
    val event: AchievementEventResponse?,
    val ratings: Map<String, AchievementRatingResponse>,
    val stats: AchievementStatsResponse?,
    val certificate: String?
)
