/*
 * Binds one product to a product callback, giving a no-argument handler to pass where a plain
 * click lambda is expected.
 */
package com.belvovia.belvovia.ui.market.products

import com.belvovia.belvovia.domain.model.MarketProduct

class ProductCardOnClick(
    private val onClick: (MarketProduct) -> Unit,
    private val product: MarketProduct
) : () -> Unit {

    override fun invoke() {
        onClick(product)
    }
}
