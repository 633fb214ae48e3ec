/*
 * Holds a training state and five callbacks and renders Content with them from a composable
 * invoke. The callbacks cover field text edits, field selections, submit, item index selection and
 * raw value changes. This object adds no logic of its own. The state is fixed when the object is
 * built, so a new instance is needed to show a changed state.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType
import com.belvovia.belvovia.ui.trainings_new.manual.model.NewManualTrainingState
import model.ActivityFieldItem

internal class ContentLambda(
    private val state: NewManualTrainingState,
    private val onFieldChanged: (field: ActivityFieldsInputType, value: String) -> Unit,
    private val onFieldSelected: (field: ActivityFieldItem, value: String) -> Unit,
    private val onSubmit: () -> Unit,
    private val onItemSelected: (Int) -> Unit,
    private val onValueChanged: (value: String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        Content(
            state = state,
            onFieldChanged = onFieldChanged,
            onFieldSelected = onFieldSelected,
            onSubmit = onSubmit,
            onItemSelected = onItemSelected,
            onValueChanged = onValueChanged,
        )
    }
}
