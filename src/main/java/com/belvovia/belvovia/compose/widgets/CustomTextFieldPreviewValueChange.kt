/*
 * A single shared function object that ignores every string passed to it.
 */
package com.belvovia.belvovia.compose.widgets

internal object CustomTextFieldPreviewValueChange : (String) -> Unit by {}
