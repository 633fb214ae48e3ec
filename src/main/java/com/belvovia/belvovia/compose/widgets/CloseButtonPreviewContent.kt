package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable

/**
 * Composes CloseButton with its defaults and the empty preview click handler.
 */
private class CloseButtonPreviewContent {
    @Composable
    operator fun invoke() {
        CloseButton(onClick = CloseButtonPreviewOnClick)
    }

}
