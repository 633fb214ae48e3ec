package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable

/** Restart block that calls [LoadingContent] again. */
internal class LoadingContentContent {
    @Composable
    operator fun invoke() {
        LoadingContent()
    }
}
