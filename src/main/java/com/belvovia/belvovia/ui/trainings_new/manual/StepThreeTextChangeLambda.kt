/*
 * Adapts a plain text callback to the two-argument value-change callback. Each call builds a
 * feedback field descriptor and reports the text together with it.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType
import v2.ActivityFieldItem

/**
 * Reports feedback text changes as a value of the feedback field.
 */
internal class StepThreeTextChangeLambda(
    private val onValueChange: (ActivityFieldItem, String) -> Unit,
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        // A new descriptor is built on every call: title and id are both FEEDBACK.id, the title is
        // hidden and the type is FEEDBACK.
        val field = ActivityFieldItem(
            title = ActivityFieldsInputType.FEEDBACK.id,
            id = ActivityFieldsInputType.FEEDBACK.id,
            isTitleShow = false,
            type = ActivityFieldsInputType.FEEDBACK
        )

        onValueChange.invoke(field, text)
    }

}
