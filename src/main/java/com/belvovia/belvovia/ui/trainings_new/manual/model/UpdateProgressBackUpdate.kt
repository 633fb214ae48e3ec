/*
 * Reducer that moves progress back one step, reading progress from the view model's current state
 * rather than from the state passed in.
 */
package com.belvovia.belvovia.ui.trainings_new.manual.model

class UpdateProgressBackUpdate(private val viewModel: NewManualTrainingViewModel) : (NewManualTrainingState) -> NewManualTrainingState {
    override fun invoke(it: NewManualTrainingState) = it.copy(
        progress = viewModel.currentState().progress - 1
    )
}
