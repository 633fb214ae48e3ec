/*
 * Holds a training state and the nine callbacks of NewManualTrainingContent and renders that
 * composable with them from invoke. The callbacks cover back, save, delete and cancel clicks, and
 * text field edits keyed by ActivityFieldsInputType. They also cover type changes keyed by
 * ActivityFieldItem, page selection by index, and progress given as a String. Each value is passed
 * through unchanged under its own parameter name. The state is fixed at construction, so showing a
 * changed state needs a new instance.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType
import com.belvovia.belvovia.ui.trainings_new.manual.model.NewManualTrainingState
import model.ActivityFieldItem

internal class NewManualTrainingContentLambda(
    private val state: NewManualTrainingState,
    private val onBackClick: () -> Unit,
    private val onSaveClick: () -> Unit,
    private val onFieldChanged: (field: ActivityFieldsInputType, value: String) -> Unit,
    private val onDeleteClick: () -> Unit,
    private val onTypeChanged: (field: ActivityFieldItem, value: String) -> Unit,
    private val onCancelClick: () -> Unit,
    private val onPageSelected: (index: Int) -> Unit,
    private val onProgressChanged: (progress: String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        NewManualTrainingContent(
            state = state,
            onBackClick = onBackClick,
            onSaveClick = onSaveClick,
            onFieldChanged = onFieldChanged,
            onDeleteClick = onDeleteClick,
            onTypeChanged = onTypeChanged,
            onCancelClick = onCancelClick,
            onPageSelected = onPageSelected,
            onProgressChanged = onProgressChanged,
        )
    }
}
