package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable

private class CopyTextDarkPreviewContent {
    @Composable
    operator fun invoke() {
        // Passing a null modifier requires CopyText to accept null there; the text is fixed sample
        // content.
        CopyText(
            modifier = null,
            text = "0FD32",
            onClick = CopyTextDarkPreviewOnClick
        )
    }

}
