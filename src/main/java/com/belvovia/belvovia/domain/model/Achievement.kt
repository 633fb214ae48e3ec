/*
 * Immutable achievement data in which only ratings is non-null, keyed by string.
 */
package com.belvovia.belvovia.domain.model

data class Achievement(
    val event: AchievementEvent?,
    val ratings: Map<String, AchievementRating>,
    val stats: AchievementStats?,
    val certificate: String?
)
