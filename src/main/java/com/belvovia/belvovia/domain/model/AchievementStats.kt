/*
 * Holds optional workout figures for an achievement; any field may be null.
 */
package com.belvovia.belvovia.domain.model

data class AchievementStats(
    val distance: Float?,
    val time: String?,
    val pace: String?,
    val score: Double?,
    val steps: Int?,
    val totalElevationGain: Int?
)
