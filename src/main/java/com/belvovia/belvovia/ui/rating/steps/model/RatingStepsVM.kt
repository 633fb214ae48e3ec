/*
 * Builds the steps screen state once, at construction, from a rating: the user goes into the
 * initial state and each daily entry becomes one row.
 */
package com.belvovia.belvovia.ui.rating.steps.model

import com.belvovia.belvovia.common.utils.formatDate
import com.belvovia.belvovia.data.network.model.response.RatingModel
import com.belvovia.core.compose.StateViewModel
import kotlinx.collections.immutable.toImmutableList

class RatingStepsVM(rating: RatingModel) : StateViewModel<RatingStepsState>(RatingStepsState(user = rating.user)) {
    init {
        val daily = rating.extra?.details?.daily
        // Rows follow daily's key order, reversed; a null anywhere in extra.details.daily yields
        // an empty list.
        val stepData = daily?.keys?.map {
            val info = daily[it]
            StepStatisticsByDayUiModel(
                it.formatDate("yyyy-MM-dd", "EE, dd MMM"),
                info?.score?.toInt(),
                info?.total,
                info?.stood,
                info?.manual,
                info?.source
            )
        }?.reversed()

        updateState {
            it.copy(
                stepsData = (stepData ?: emptyList()).toImmutableList()
            )
        }
    }
}
