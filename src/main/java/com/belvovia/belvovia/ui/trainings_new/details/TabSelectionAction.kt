/*
 * Wraps a tab-selection callback as a function object and passes each selected Tab straight
 * through to it without filtering or transformation.
 */
package com.belvovia.belvovia.ui.trainings_new.details

import com.belvovia.belvovia.ui.trainings_new.details.model.NewTrainingDetailsState

internal class TabSelectionAction(
    private val onTabSelected: (NewTrainingDetailsState.Tab) -> Unit,
) : Function1<NewTrainingDetailsState.Tab, Unit> {
    override fun invoke(p1: NewTrainingDetailsState.Tab) {
        onTabSelected.invoke(p1)
    }
}
