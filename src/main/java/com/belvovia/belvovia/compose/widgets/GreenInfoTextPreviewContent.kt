package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable

/** Restart block of the [GreenInfoText] preview. */
internal class GreenInfoTextPreviewContent {
    @Composable
    operator fun invoke() {
        // The modifier and font size take their defaults.
        GreenInfoText(text = "Rounded Text")
    }
}
