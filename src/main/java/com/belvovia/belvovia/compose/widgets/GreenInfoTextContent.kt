package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit

/** Restart block that calls [GreenInfoText] again with the captured arguments. */
internal class GreenInfoTextContent(
    private val modifier: Modifier, private val text: String,
    private val fontSize: TextUnit
) {
    @Composable
    operator fun invoke() {
        GreenInfoText(modifier, text, fontSize)
    }
}
