/*
 * Adapts a stored callback into a function object that runs it on each call.
 */
package com.belvovia.belvovia.compose.widgets

private class AdMediaButtonOnClick(private val onClick: () -> Unit): () -> Unit {
    override fun invoke() {
        onClick()
    }

}
