/*
 * Captures a nominations response and three callbacks, and on invocation draws
 * RatingNominationWidget with them, passing the response as nomination. The callbacks go through
 * untouched, so segment selection, index changes and filter choices reach the caller's handlers.
 * The no-op objects in this package match these parameter types.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.RatingNominationFilter
import com.belvovia.belvovia.data.network.model.response.RatingNominationsResponse
import com.belvovia.belvovia.data.network.model.response.TournamentNominationModel

internal class NominationRestart(private val response: RatingNominationsResponse, private val onSegmentSelected: (TournamentNominationModel) -> Unit, private val onSegmentChanged: ((Int) -> Unit), private val onFilterSelected: (RatingNominationFilter, TournamentNominationModel) -> Unit) {
    @Composable
    operator fun invoke() {
        RatingNominationWidget(
            nomination = response,
            onSegmentSelected = onSegmentSelected,
            onSegmentChanged = onSegmentChanged,
            onFilterSelected = onFilterSelected
        )
    }
}
