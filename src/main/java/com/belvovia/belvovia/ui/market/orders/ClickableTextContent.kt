/*
 * Renders a string through CopyText and passes that same string to the callback when tapped.
 */
package com.belvovia.belvovia.ui.market.orders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.belvovia.belvovia.compose.widgets.CopyText

internal class ClickableTextContent(
    private val text: String,
    private val onClick: (String) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // Keyed on onClick and text, so the lambda is rebuilt only when either changes.
        val textCopyClick = remember(onClick, text) {
            { onClick(text) }
        }
        CopyText(
            modifier = Modifier,
            text = text,
            onClick = textCopyClick
        )
    }
}
