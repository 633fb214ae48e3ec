/*
 * Composable name input that shows state.name in a mandatory CustomTextField with an enter_name
 * placeholder and routes each edit through StepOneContent1_2_1_1_1 to onLabelChange.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.widgets.CustomTextField
import com.belvovia.belvovia.ui.trainings_new.manual.model.NewManualTrainingState
import fields.ActivityField

internal class StepOneContent1_2_1(
    val state: NewManualTrainingState,
    val onLabelChange: (ActivityField, String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The text-change wrapper is remembered per onLabelChange, so recompositions that keep the
        // same callback reuse one handler instance instead of allocating a new one.
        CustomTextField(
            text = state.name,
            onTextChange = remember(onLabelChange) { StepOneContent1_2_1_1_1(onLabelChange) },
            placeholder = stringResource(R.string.enter_name),
            isMandatory = true,
        )
    }
}
