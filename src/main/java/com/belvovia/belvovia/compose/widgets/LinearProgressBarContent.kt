package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable

/** Restart block that calls [LinearProgressBar] again with the captured progress. */
internal class LinearProgressBarContent(
    private val progress: Float
) {
    @Composable
    operator fun invoke() {
        // progress is the value captured when this block was made.
        LinearProgressBar(progress)
    }
}
