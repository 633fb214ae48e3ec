/*
 * Pairs a nomination segment with an optional ratings list and an optional self entry.
 */
package com.belvovia.belvovia.data.network.model.response

data class RatingNominationsResponse(
    val segment: TournamentNominationModel,
    val ratings: List<RatingModel>?,
    val self: RatingModel?
)
