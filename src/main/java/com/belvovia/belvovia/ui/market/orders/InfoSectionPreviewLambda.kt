package com.belvovia.belvovia.ui.market.orders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.belvovia.belvovia.R

/**
 * Renders a sample InfoSection with no modifier and fixed placeholder body text under the
 * product-details title.
 */
private class InfoSectionPreviewLambda : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(p1: Composer, flags: Int) {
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
