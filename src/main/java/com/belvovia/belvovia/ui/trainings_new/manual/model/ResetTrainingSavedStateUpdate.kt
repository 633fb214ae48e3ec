/*
 * Stateless singleton reducer that sets trainingSavedState back to false, undoing the flag
 * sendCreateRequest sets on success.
 */
package com.belvovia.belvovia.ui.trainings_new.manual.model

object ResetTrainingSavedStateUpdate : (NewManualTrainingState) -> NewManualTrainingState {
    override fun invoke(it: NewManualTrainingState) = it.copy(
        trainingSavedState = false
    )
}
