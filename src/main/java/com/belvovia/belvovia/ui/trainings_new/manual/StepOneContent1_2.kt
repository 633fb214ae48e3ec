/*
 * Lazy item for the title field, made of a LabeledField headed by the title string whose content
 * is the name input from StepOneContent1_2_1.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.trainings_new.manual.model.NewManualTrainingState
import fields.ActivityField

internal class StepOneContent1_2(
    val state: NewManualTrainingState,
    val onLabelChange: (ActivityField, String) -> Unit,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(p1: LazyItemScope) {
        // Unlike the activity-type item, this one passes no isMandatory or isError, so
        // LabeledField's defaults apply here.
        LabeledField(
            title = stringResource(
                R.string.title,
            ),
            content = StepOneContent1_2_1(state, onLabelChange),
        )
    }
}
