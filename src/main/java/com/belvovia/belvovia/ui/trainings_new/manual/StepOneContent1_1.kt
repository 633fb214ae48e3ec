/*
 * Lazy item for the mandatory activity-type field that wraps ActivityTypeFieldContent in a
 * LabeledField titled activity_type and takes its error flag from the state's field errors.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType
import com.belvovia.belvovia.ui.trainings_new.manual.model.NewManualTrainingState

internal class StepOneContent1_1(
    val state: NewManualTrainingState,
    val onFieldChange: (ActivityFieldsInputType, String) -> Unit,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(p1: LazyItemScope) {
        // A missing entry in fieldErrors counts as no error, because only an explicit true value
        // for the ACTIVITY_TYPE id turns the error state on.
        LabeledField(
            title = stringResource(R.string.activity_type),
            isMandatory = true,
            isError = state.fieldErrors[ActivityFieldsInputType.ACTIVITY_TYPE.id] == true,
            content = ActivityTypeFieldContent(state, onFieldChange),
        )
    }
}
