/*
 * Renders the field at a given index as a labelled TextFieldSection whose input area is
 * StepTwoFieldInput.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.trainings_new.manual.model.NewManualTrainingState
import v2.ActivityField

@Composable
internal fun StepTwoItemContent(items: List<ActivityField>, fields: NewManualTrainingState, onValueChange: (ActivityField, String) -> Unit, onClick: (ActivityField, String) -> Unit, index: Int) {
    // The index must be within items, or this throws.
    val field = items[index]
    val name = field.name
    TextFieldSection(
        label = name,
        enabled = field.enabled,
        isError = fields.fieldErrors[field.inputType.id] == true,
        content = {
            StepTwoFieldInput(field, fields, onValueChange, onClick)
        }
    )
}
