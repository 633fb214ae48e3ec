/*
 * Wraps a click callback as a function object that forwards each call.
 */
package com.belvovia.belvovia.compose.utils

internal class RippleFreeClickHandler(
    private val onClick: () -> Unit
): () -> Unit {
    override fun invoke() = onClick()
}
