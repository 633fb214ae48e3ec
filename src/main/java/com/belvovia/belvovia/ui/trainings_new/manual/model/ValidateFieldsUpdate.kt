/*
 * Reducer that replaces every field error with the given map, so any error missing from the map is
 * cleared.
 */
package com.belvovia.belvovia.ui.trainings_new.manual.model

class ValidateFieldsUpdate(private val errors: Map<String, Boolean>) : (NewManualTrainingState) -> NewManualTrainingState {

    override fun invoke(it: NewManualTrainingState) = it.copy(
        fieldErrors = errors
    )
}
