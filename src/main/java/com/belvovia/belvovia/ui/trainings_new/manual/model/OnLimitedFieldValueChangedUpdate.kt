/*
 * Reducer for a field whose limit the caller has already checked: it stores the value, then either
 * marks the field's inputType id as an error or removes that error, depending on hasError.
 */
package com.belvovia.belvovia.ui.trainings_new.manual.model

import v2.ActivityField

class OnLimitedFieldValueChangedUpdate(
    private val field: ActivityField,
    private val value: String,
    private val hasError: Boolean,
) : (NewManualTrainingState) -> NewManualTrainingState {
    override fun invoke(it: NewManualTrainingState) =
        it.copy(
            fieldValues = it.fieldValues.plus(field to value),
            fieldErrors = if (hasError) {
                // Adding true under a key that is already there overwrites it, so repeated errors
                // keep a single entry.
                it.fieldErrors.plus(field.inputType.id to true)
            } else {
                (it.fieldErrors.toMutableMap().apply {
                    remove(field.inputType.id)
                }).let {
                    when (it.size) {
                        0 -> emptyMap()
                        1 -> it.toMap()
                        else -> it
                    }
                }
            }
        )
}
