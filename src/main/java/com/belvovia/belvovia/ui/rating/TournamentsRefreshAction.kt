/*
 * Loads the next tournament rating page without resetting the paging.
 */
package com.belvovia.belvovia.ui.rating

internal class TournamentsRefreshAction(
    private val model: RatingViewModel,
) {
    operator fun invoke() = model.getTournamentRating()
}
