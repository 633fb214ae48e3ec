/*
 * Wraps a text callback so that each new string is forwarded to it unchanged.
 */
package com.belvovia.belvovia.compose.widgets

private class CharacterLimitedTextFieldValueChange(
    private val onValueChange: (String) -> Unit
): (String) -> Unit {
    override fun invoke(it: String) {
        onValueChange(it)
    }

}
