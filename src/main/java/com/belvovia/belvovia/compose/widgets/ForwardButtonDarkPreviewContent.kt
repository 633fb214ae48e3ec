/*
 * Composes a ForwardButton whose click handler is a shared object that does nothing.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable

private class ForwardButtonDarkPreviewContent {
    @Composable
    operator fun invoke() {
        ForwardButton(onClick = ForwardButtonDarkPreviewNoOp)
    }
}
