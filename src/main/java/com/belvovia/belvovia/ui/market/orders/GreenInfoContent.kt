package com.belvovia.belvovia.ui.market.orders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.belvovia.belvovia.compose.widgets.GreenInfoText

/**
 * Shows the captured text through GreenInfoText and ignores the Composer and flags.
 */
internal class GreenInfoContent(
    private val text: String,
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(p1: Composer, flags: Int) {
        GreenInfoText(
            text = text
        )
    }
}
