/*
 * Holds one string and emits a GreenInfoText with it each time the instance is invoked as a
 * composable.
 */
package com.belvovia.belvovia.ui.market.orders

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.compose.widgets.GreenInfoText

/**
 * Shows the captured text through GreenInfoText.
 */
internal class GreenInfoContent(
    private val text: String,
) {

    @Composable
    operator fun invoke() {
        GreenInfoText(
            text = text
        )
    }
}
