/*
 * Gives a segment-selection callback that receives a tournament nomination model and ignores it.
 */
package com.belvovia.belvovia.ui.rating.widget

import com.belvovia.belvovia.data.network.model.response.TournamentNominationModel

internal object NominationSelectNoOp : (TournamentNominationModel) -> Unit {
    override fun invoke(segment: TournamentNominationModel) = Unit
}
