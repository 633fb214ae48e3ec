package com.belvovia.belvovia.ui.market.products

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.belvovia.belvovia.domain.model.MarketProduct
import com.belvovia.belvovia.ui.market.products.model.MarketProductsState

/**
 * Callbacks are no-ops, so taps in the preview do nothing.
 */
@Preview
@Composable
fun ProductCardPreview() {
    ProductCard(
        product = MarketProduct.MOCK_PRODUCT,
        onAction = {},
        onProductClick = {}
    )
}

/**
 * Uses the default state with empty slots, so only the screen frame is shown.
 */
@Preview
@Composable
fun MarketScreenPreview() {
    MarketProductsScreen(
        state = MarketProductsState(),
        header = {},
        content = {},
        onProductClick = {}
    )
}

/**
 * Same as MarketScreenPreview, but rendered in night mode.
 */
@Preview(
    name = "Dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun MarketScreenDarkPreview() {
    MarketProductsScreen(
        state = MarketProductsState(),
        header = {},
        content = {},
        onProductClick = {}
    )
}
