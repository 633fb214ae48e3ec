/*
 * Wraps a click callback as a function object that calls it.
 */
package com.belvovia.belvovia.compose.utils

internal class ClickHandler(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
