/*
 * Click handler object that, each time it is invoked, reports its stored type name to
 * onFieldChange, tagged as the ACTIVITY_TYPE field.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType

internal class ActivityTypeFieldClick(
    val typeName: String,
    val onFieldChange: (ActivityFieldsInputType, String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onFieldChange(
            ActivityFieldsInputType.ACTIVITY_TYPE,
            typeName,
        )
    }
}
