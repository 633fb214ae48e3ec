/*
 * Click callback for an activity field that forwards a tap only when the field is of DATETIME
 * type. It then reports the type and the field's title.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType
import v2.ActivityFieldItem

/**
 * Forwards taps only for date and time fields.
 */
internal class StepTwoFieldClickLambda(
    private val field: ActivityFieldItem,
    private val onValueChange: (ActivityFieldsInputType, String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Taps on any other field type do nothing here.
        if (field.type == ActivityFieldsInputType.DATETIME) {
            val title = field.title
            onValueChange.invoke(field.type, title)
        }
    }

}
