/*
 * Stores everything RatingWidget needs (the model, details flag, nomination type, team details and
 * four RatingModel callbacks) and renders it when called as a composable lambda. It keeps no state
 * of its own, so each call reads the same constructor values.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.common.constants.NominationType
import com.belvovia.belvovia.data.network.model.response.RatingModel
import teamdetails.TeamDetails

internal class RatingWidgetContent(
    private val model: RatingModel,
    private val showDetails: Boolean,
    private val nominationType: NominationType,
    private val teamDetails: TeamDetails,
    private val onDetailsClick: (RatingModel) -> Unit,
    private val onRatingClick: (RatingModel) -> Unit,
    private val onAdditionalClick: (RatingModel) -> Unit,
    private val onExtraClick: (RatingModel) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are passed by position, so their order must match RatingWidget's parameters:
        // the four callbacks share one type, and swapping two would still compile.
        RatingWidget(
            model,
            showDetails,
            nominationType,
            teamDetails,
            onDetailsClick,
            onRatingClick,
            onAdditionalClick,
            onExtraClick
        )
    }
}
