/*
 * Pairs two integer stats totals, one for the team and one for the user.
 */
package com.belvovia.belvovia.data.network.model.response

data class ChallengeStatsTotalsResponse(
    val team: Int,
    val user: Int
)
