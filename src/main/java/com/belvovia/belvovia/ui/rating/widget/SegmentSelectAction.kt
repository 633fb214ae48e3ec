/*
 * Turns a segment callback into a no-argument action that reports the segment of the stored
 * nominations response. The segment is read again at each call.
 */
package com.belvovia.belvovia.ui.rating.widget

import com.belvovia.belvovia.data.network.model.response.RatingNominationsResponse
import com.belvovia.belvovia.data.network.model.response.TournamentNominationModel

internal class SegmentSelectAction(private val onSegmentSelected: (TournamentNominationModel) -> Unit, private val response: RatingNominationsResponse) : () -> Unit {
    override fun invoke() {
        onSegmentSelected.invoke(response.segment)
    }
}
