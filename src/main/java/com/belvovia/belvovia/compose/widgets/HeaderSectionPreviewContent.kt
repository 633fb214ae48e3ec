package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvovia.belvovia.R

/** Restart block of the [MarketHeaderSection] preview. */
internal class HeaderSectionPreviewContent {
    @Composable
    operator fun invoke() {
        // The title is looked up from a string resource on each run.
        MarketHeaderSection(
            stringResource(R.string.market_header_preview_title),
            HeaderSectionPreviewLambda
        )
    }
}
