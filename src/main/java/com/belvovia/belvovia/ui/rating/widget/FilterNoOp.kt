/*
 * Gives a shared callback for a nomination filter and its model that takes both arguments and does
 * nothing with them. It returns Unit at once.
 */
package com.belvovia.belvovia.ui.rating.widget

import com.belvovia.belvovia.data.network.model.response.RatingNominationFilter
import com.belvovia.belvovia.data.network.model.response.TournamentNominationModel

internal object FilterNoOp : (RatingNominationFilter, TournamentNominationModel) -> Unit {
    override fun invoke(filter: RatingNominationFilter, model: TournamentNominationModel) = Unit
}
