package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Restart block of the [MarketHeaderSection] preview. */
internal class HeaderSectionPreviewContent {
    @Composable
    operator fun invoke() {
        // The title is looked up from a string resource on each run.
        MarketHeaderSection(
            stringResource(2132017862),
            HeaderSectionPreviewLambda
        )
    }
}
