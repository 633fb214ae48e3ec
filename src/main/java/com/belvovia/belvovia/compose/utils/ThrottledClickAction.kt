/*
 * Wraps an action as a function object; ThrottledOnClick creates one per invoke.
 */
package com.belvovia.belvovia.compose.utils

internal class ThrottledClickAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() = action()
}
