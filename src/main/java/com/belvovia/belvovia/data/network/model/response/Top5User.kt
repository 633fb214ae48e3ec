/*
 * Pairs a ranked user with a distance, plus an optional score and place.
 */
package com.belvovia.belvovia.data.network.model.response

data class Top5User(
    val user: TopFiveUserInner,
    val distance: Double,
    val score: Double?,
    val place: Int?,
)
