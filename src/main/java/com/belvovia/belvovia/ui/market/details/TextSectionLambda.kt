/*
 * Keeps a MarketProduct and hands it to TextSection whenever invoke is called from a composable
 * context.
 */
package com.belvovia.belvovia.ui.market.details

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.domain.model.MarketProduct

/**
 * Re-runs TextSection with the captured product.
 */
internal class TextSectionLambda(
    private val product: MarketProduct,
    private val `$changed`: Int,
) {
    @Composable
    operator fun invoke() {
        TextSection(product)
    }
}
