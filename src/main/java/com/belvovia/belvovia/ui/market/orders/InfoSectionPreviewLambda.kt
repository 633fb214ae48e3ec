package com.belvovia.belvovia.ui.market.orders

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.R

/**
 * Renders a sample InfoSection with no modifier and fixed placeholder body text under the
 * product-details title.
 */
private class InfoSectionPreviewLambda {

    @Composable
    operator fun invoke() {
        InfoSection(
            modifier = null,
            titleResId = R.string.market_product_details_title,
            content = {
                MarketOrderDetailsInfoText(
                    text = "Jane Doe"
                )
            }
        )
    }
}
