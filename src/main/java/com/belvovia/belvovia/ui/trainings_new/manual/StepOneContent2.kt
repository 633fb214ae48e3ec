/*
 * Zero-argument composable wrapper that captures the state and both callbacks and passes them to
 * StepOneContent when invoked, so the step can be handed around as a plain @Composable () -> Unit
 * value.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType
import com.belvovia.belvovia.ui.trainings_new.manual.model.NewManualTrainingState
import fields.ActivityField

internal class StepOneContent2(
    val state: NewManualTrainingState,
    val onFieldChange: (ActivityFieldsInputType, String) -> Unit,
    val onLabelChange: (ActivityField, String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        StepOneContent(state, onFieldChange, onLabelChange)
    }
}
