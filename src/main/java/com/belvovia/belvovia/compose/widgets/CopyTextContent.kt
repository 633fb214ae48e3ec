/*
 * Stores a modifier, text and click handler, and passes them unchanged to CopyText when invoked
 * from a composition.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class CopyTextContent(
    private val modifier: Modifier,
    private val text: String,
    private val onClick: () -> Unit
) {

    @Composable
    operator fun invoke() {
        CopyText(
            modifier = modifier,
            text = text,
            onClick = onClick
        )
    }

}
