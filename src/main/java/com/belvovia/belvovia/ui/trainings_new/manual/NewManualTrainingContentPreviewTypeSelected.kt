/*
 * Provides a callback that takes a field type and a value and ignores both, returning Unit.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType

internal object NewManualTrainingContentPreviewTypeSelected :
    (
        ActivityFieldsInputType, String,
    ) -> Unit
{
    override fun invoke(
        field: ActivityFieldsInputType,
        value: String,
    ) = Unit
}
