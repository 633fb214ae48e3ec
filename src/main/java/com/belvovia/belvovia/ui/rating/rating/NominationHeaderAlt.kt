/*
 * Captures a segment and an optional nomination and, when invoked as a composable lambda, renders
 * NominationHeader with them; a null nomination is passed through unchanged.
 */
package com.belvovia.belvovia.ui.rating.rating

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.TournamentNominationModel
import com.belvovia.core.data.network.RatingNominationSegment

internal class NominationHeaderAlt(
    private val segment: RatingNominationSegment,
    private val nomination: TournamentNominationModel?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        NominationHeader(segment, nomination)
    }
}
