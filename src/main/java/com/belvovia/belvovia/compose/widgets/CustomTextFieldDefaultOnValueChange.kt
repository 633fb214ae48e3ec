/*
 * A single shared function object that accepts any string and does nothing.
 */
package com.belvovia.belvovia.compose.widgets

internal object CustomTextFieldDefaultOnValueChange : (String) -> Unit by {}
