/*
 * Wraps an optional action so callers can invoke it unconditionally; null does nothing.
 */
package com.belvovia.belvovia.compose.widgets

internal class CustomTextFieldDoneCallback(private val callback: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        callback?.invoke()
    }
}
