package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable

private class CopyTextDarkPreviewContent {
    @Composable
    operator fun invoke() {
        // The modifier takes its default; the text is fixed sample content.
        CopyText(
            text = "0FD32",
            onClick = CopyTextDarkPreviewOnClick
        )
    }

}
