/*
 * Turns a two-argument filter callback into a one-argument one by pairing each chosen filter with
 * the segment of the stored nominations response.
 */
package com.belvovia.belvovia.ui.rating.widget

import com.belvovia.belvovia.data.network.model.response.RatingNominationFilter
import com.belvovia.belvovia.data.network.model.response.RatingNominationsResponse
import com.belvovia.belvovia.data.network.model.response.TournamentNominationModel

internal class FilterSelectAction(private val onFilterSelected: (RatingNominationFilter, TournamentNominationModel) -> Unit, private val response: RatingNominationsResponse) : (RatingNominationFilter) -> Unit {
    override fun invoke(filter: RatingNominationFilter) {
        // The segment is read from response each time the action runs, not when the action is
        // built.
        onFilterSelected.invoke(filter, response.segment)
    }
}
