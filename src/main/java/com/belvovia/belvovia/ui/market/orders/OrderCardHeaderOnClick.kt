/*
 * Binds one order to a callback, so a no-argument click forwards that order to it.
 */
package com.belvovia.belvovia.ui.market.orders

import com.belvovia.belvovia.data.network.model.response.OrderResponse

internal class OrderCardHeaderOnClick(
    private val onClick: (OrderResponse) -> Unit,
    private val response: OrderResponse
) : (() -> Unit) {
    override fun invoke() {
        onClick(response)
    }
}
