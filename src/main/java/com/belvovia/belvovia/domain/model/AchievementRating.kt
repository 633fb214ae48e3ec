/*
 * Immutable rating entry whose five fields are all nullable, with award accepting any type.
 */
package com.belvovia.belvovia.domain.model

data class AchievementRating(
    val name: String?,
    val place: Int?,
    val placeOld: Int?,
    val award: Any?,
    val statusText: String?
)
