/*
 * Renders ProductDetailsScreen with a default ProductDetailsState and two no-op click objects, so
 * the screen can be shown without real data.
 */
package com.belvovia.belvovia.ui.market.details

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.market.details.model.ProductDetailsState

internal class ProductDetailsScreenPreviewContent(
    private val `$changed`: Int,
) {
    @Composable
    operator fun invoke() {
        ProductDetailsScreen(ProductDetailsState(), ProductDetailsPreviewBackClick, ProductDetailsPreviewBuyClick)
    }
}
