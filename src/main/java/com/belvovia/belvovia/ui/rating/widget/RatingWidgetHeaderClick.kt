/*
 * A header-click handler that branches on nomination type to toggle a shared expanded state, pass
 * the model to a callback, or both. The MutableState is owned by the caller, so each toggle here
 * is seen by whatever reads that state.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.MutableState
import com.belvovia.belvovia.common.constants.NominationType
import com.belvovia.belvovia.data.network.model.response.RatingModel

internal class RatingWidgetHeaderClick(
    private val nominationType: NominationType,
    private val onTeamDetailsClick: (RatingModel) -> Unit,
    private val model: RatingModel,
    private val onStepsClick: (RatingModel) -> Unit,
    private val onOtherClick: (RatingModel) -> Unit,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // TEAM_DETAILS toggles and then notifies, and ABSOLUT_CLASSIFICATION only toggles. STEPS
        // only calls onStepsClick, other sports call onOtherClick, and any other type does
        // nothing.
        if (nominationType == NominationType.TEAM_DETAILS) {
            expanded.value = !expanded.value
            onTeamDetailsClick.invoke(model)
        } else if (nominationType == NominationType.ABSOLUT_CLASSIFICATION) {
            expanded.value = !expanded.value
        } else if (nominationType == NominationType.STEPS) onStepsClick(model) else if (nominationType.isOtherSport()) {
            onOtherClick(model)
        }
    }
}
