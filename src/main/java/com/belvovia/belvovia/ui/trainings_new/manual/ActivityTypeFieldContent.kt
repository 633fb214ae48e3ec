/*
 * Composable content for the activity-type field that shows the selected type's name, or a
 * placeholder, together with the activity icon in a clickable text field.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.widgets.CustomTextField
import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType
import com.belvovia.belvovia.ui.trainings_new.manual.model.NewManualTrainingState

internal class ActivityTypeFieldContent(
    val state: NewManualTrainingState,
    val onFieldChange: (ActivityFieldsInputType, String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // When no type is selected, the localized select_type string is shown, and that same
        // placeholder text is what a click passes on to onFieldChange.
        val typeName = state.selectedType?.name ?: stringResource(R.string.select_type)
        val activityIcon = state.selectedActivityIcon

        CustomTextField(
            value = typeName,
            onClick = remember(onFieldChange, typeName) {
                ActivityTypeFieldClick(typeName, onFieldChange)
            },
            enabled = true,
            trailingIcon = activityIcon,
        )
    }
}
