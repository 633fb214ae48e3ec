/*
 * Adapter that turns raw text edits into onLabelChange calls tagged with a LABEL ActivityField.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType
import fields.ActivityField

internal class StepOneContent1_2_1_1_1(
    val onLabelChange: (ActivityField, String) -> Unit,
) : (String) -> Unit {
    override fun invoke(newText: String) {
        // A fresh ActivityField is built on every edit, with an empty labelText and not hidden,
        // and its id and inputType identify it as the label field.
        onLabelChange(
            ActivityField(
                id = ActivityFieldsInputType.LABEL.id,
                labelText = "",
                isHidden = false,
                inputType = ActivityFieldsInputType.LABEL,
            ),
            newText,
        )
    }
}
