/*
 * Pairs the caller's own rating entry with a paged list of entries.
 */
package com.belvovia.belvovia.data.network.model.response

data class RatingTournamentResponse(
    val self: RatingTournament?,
    val data: PagingResponse<RatingTournament>
)
