/*
 * Reducer that sets showSavingState to true; sendCreateRequest sets it back to false when the
 * request finishes.
 */
package com.belvovia.belvovia.ui.trainings_new.manual.model

class SetSavingStateUpdate() : (NewManualTrainingState) -> NewManualTrainingState {
    override fun invoke(it: NewManualTrainingState) = it.copy(
        showSavingState = true
    )
}
