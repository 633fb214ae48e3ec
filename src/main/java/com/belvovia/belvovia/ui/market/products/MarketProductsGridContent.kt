/*
 * Adds one ProductCard per product in the state's list to a lazy grid, then one empty trailing
 * item. The class implements the LazyGridScope function type, so an instance can be passed as the
 * grid's content lambda.
 */
package com.belvovia.belvovia.ui.market.products

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import com.belvovia.belvovia.domain.model.MarketProduct
import com.belvovia.belvovia.ui.market.products.model.MarketProductsState

class MarketProductsGridContent(
    private val state: MarketProductsState,
    private val productCardContent: (MarketProduct) -> Unit,
    private val onProductClick: (MarketProduct) -> Unit
) : (LazyGridScope) -> Unit {

    override fun invoke(lazyGrid: LazyGridScope) {
        with(lazyGrid) {

            // Inside it.run the product is the receiver, so this is the product. The cart button
            // calls onProductClick with it, and a tap on the card goes to productCardContent.
            items(state.productList) {
                it.run {
                    ProductCard(
                        product = this,
                        onAddToCartClick = {
                            onProductClick(this)
                        },
                        onProductClick = productCardContent
                    )
                }
            }

            // Trailing item: a single cell for an even count, spanning two cells for an odd count
            if (state.productList.size % 2 == 0) {
                // In a two-column grid, four products fill two rows and this cell opens a third
                // row. With three products, the two-cell item cannot fit beside the third card, so
                // it also starts a row of its own.
                item {}
            } else {
                item(span = { GridItemSpan(2) }) {}
            }

        }
    }

}
