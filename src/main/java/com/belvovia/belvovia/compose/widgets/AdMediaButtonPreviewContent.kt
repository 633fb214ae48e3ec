/*
 * Composes AddMediaButton with its defaults and the empty preview click handler.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable

private class AdMediaButtonPreviewContent {
    @Composable
    operator fun invoke() {
        AddMediaButton(onClick = AdMediaButtonPreviewOnClick)
    }

}
