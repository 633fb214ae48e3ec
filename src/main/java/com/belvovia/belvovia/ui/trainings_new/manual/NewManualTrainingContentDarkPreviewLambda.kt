/*
 * Renders NewManualTrainingContent with a default-constructed NewManualTrainingState and an empty
 * lambda for each of its nine callbacks. This lets the screen be drawn with no real state and no
 * event handling.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.trainings_new.manual.model.NewManualTrainingState

internal class NewManualTrainingContentDarkPreviewLambda {
    @Composable
    operator fun invoke() {
        NewManualTrainingContent(
            state = NewManualTrainingState(),
            onBackClick = {},
            onSaveClick = {},
            onFieldChanged = { _, _ -> },
            onDeleteClick = {},
            onTypeChanged = { _, _ -> },
            onCancelClick = {},
            onPageSelected = {},
            onProgressChanged = {},
        )
    }
}
