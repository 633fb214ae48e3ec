/*
 * Adds one lazy-list item per activity field in the state, and each item is rendered by
 * StepTwoItemContent using its position in the list.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.foundation.lazy.LazyListScope
import com.belvovia.belvovia.ui.trainings_new.manual.model.NewManualTrainingState
import v2.ActivityField

fun LazyListScope.stepTwoContentItems(
    fields: NewManualTrainingState,
    onValueChange: (ActivityField, String) -> Unit,
    onClick: (ActivityField, String) -> Unit,
) {
    // A null fieldItems list is treated as empty, so zero items are added.
    val items = fields.fieldItems ?: emptyList()
    items(
        items.size,
        itemContent = {
            StepTwoItemContent(items, fields, onValueChange, onClick, it)
        }
    )
}
