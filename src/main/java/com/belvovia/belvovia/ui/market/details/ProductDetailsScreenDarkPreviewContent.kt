/*
 * Renders ProductDetailsScreen with a default-constructed ProductDetailsState and two no-op click
 * objects, so the screen shows without real data or navigation.
 */
package com.belvovia.belvovia.ui.market.details

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.market.details.model.ProductDetailsState

internal class ProductDetailsScreenDarkPreviewContent(
    private val `$changed`: Int,
) {
    @Composable
    operator fun invoke() {
        ProductDetailsScreen(ProductDetailsState(), ProductDetailsDarkPreviewBackClick, ProductDetailsDarkPreviewBuyClick)
    }
}
