package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable

/**
 * Composes BackButton with its defaults and the empty preview click handler.
 */
private class BackButtonPreviewContent {
    @Composable
    operator fun invoke() {
        BackButton(onClick = BackButtonPreviewOnClick)
    }

}
