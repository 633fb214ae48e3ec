/*
 * Binds a fixed field to the two-argument value-change callback, so a single-argument text
 * callback reports edits for that field.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import v2.ActivityFieldItem

internal class StepTwoTextChangeLambda(
    private val onValueChange: (ActivityFieldItem, String) -> Unit,
    private val field: ActivityFieldItem,
) : Function1<String, Unit> {
    override fun invoke(text: String) = onValueChange.invoke(field, text)

}
