/*
 * Lazy-list builder that adds two items to a column, the activity-type field first and then the
 * title field, sharing one state and forwarding each callback to the item that uses it.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.foundation.lazy.LazyListScope
import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType
import com.belvovia.belvovia.ui.trainings_new.manual.model.NewManualTrainingState
import fields.ActivityField

internal class StepOneContent1(
    val state: NewManualTrainingState,
    val onFieldChange: (ActivityFieldsInputType, String) -> Unit,
    val onLabelChange: (ActivityField, String) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // The order of the item calls sets the display order, and since neither item is given a
        // key, the list identifies them by position.
        lazyColumn.item(
            content = StepOneContent1_1(
                state = state,
                onFieldChange = onFieldChange,
            ),
        )

        lazyColumn.item(
            content = StepOneContent1_2(
                state = state,
                onLabelChange = onLabelChange,
            ),
        )
    }
}
