/*
 * Reducer for a field edit: records the new value under its ActivityField and removes any error
 * stored under the field's inputType id.
 */
package com.belvovia.belvovia.ui.trainings_new.manual.model

import v2.ActivityField

class OnFieldValueChangedUpdate(
    private val field: ActivityField,
    private val value: String,
) : (NewManualTrainingState) -> NewManualTrainingState {
    override fun invoke(it: NewManualTrainingState) =
        it.copy(
            fieldValues = it.fieldValues.plus(field to value),
            fieldErrors = (it.fieldErrors.toMutableMap().apply {
                remove(field.inputType.id)
            }).let {
                when (it.size) {
                    0 -> emptyMap()
                    1 -> it.toMap()
                    else -> it
                }
            }
        )
}
