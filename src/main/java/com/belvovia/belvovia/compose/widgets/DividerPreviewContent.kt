/*
 * Composes a single Divider with all of its default arguments.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable

private class DividerPreviewContent {
    @Composable
    operator fun invoke() {
        Divider()
    }
}
