/*
 * Gates a change handler: new text reaches onValueChange only when readOnly is false, otherwise it
 * is dropped.
 */
package com.belvovia.belvovia.compose.widgets

internal class CustomTextFieldReadOnlyValueChange(
    private val readOnly: Boolean,
    private val onValueChange: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        if (!readOnly) {
            onValueChange(newValue)
        }
    }
}
