/*
 * Preview composable that renders NewManualTrainingContent from a default NewManualTrainingState,
 * with each callback filled by a stub function object, so the screen can be drawn without real
 * input handling.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.trainings_new.manual.model.NewManualTrainingState

internal class NewManualTrainingContentPreview9 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Preview5, an (ActivityField, String) no-op, fills onTypeChange, while the date and
        // equipment stubs take no arguments, so those two parameters must be zero-argument
        // function types.
        NewManualTrainingContent(
            state = NewManualTrainingState(),
            onNameChange = NewManualTrainingContentPreview1,
            onDistanceChange = NewManualTrainingContentPreview2,
            onDurationChange = NewManualTrainingContentPreview3,
            onDateChange = NewManualTrainingContentPreviewDateChange,
            onTypeChange = NewManualTrainingContentPreview5,
            onEquipmentChange = NewManualTrainingContentPreviewEquipmentChange,
            onLengthChange = NewManualTrainingContentPreviewLengthChange,
            onTimeMethodChange = NewManualTrainingContentPreviewTimeMethodChange,
        )
    }
}
