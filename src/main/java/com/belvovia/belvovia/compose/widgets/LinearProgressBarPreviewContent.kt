package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable

/** Restart block of the [LinearProgressBar] preview. */
internal class LinearProgressBarPreviewContent {
    @Composable
    operator fun invoke() {
        LinearProgressBar(0.5f)
    }
}
