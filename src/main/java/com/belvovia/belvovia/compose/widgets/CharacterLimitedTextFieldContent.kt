/*
 * Stores a text field's value, placeholder, change callback and length limit, and composes
 * CharacterLimitedTextField with them when invoked.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable

private class CharacterLimitedTextFieldContent(
    private val value: String,
    private val placeholder: String,
    private val onValueChange: (String) -> Unit,
    private val singleLine: Boolean,
    private val maxLength: Int
) {

    @Composable
    operator fun invoke() {
        CharacterLimitedTextField(
            value = value,
            placeholder = placeholder,
            onTextChange = onValueChange,
            isError = singleLine,
            maxLength = maxLength
        )
    }

}
