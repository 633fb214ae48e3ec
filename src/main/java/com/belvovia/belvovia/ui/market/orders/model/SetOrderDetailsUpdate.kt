/*
 * A state reducer that replaces the order in MarketOrderDetailsState, and copy leaves the loading
 * and error fields unchanged.
 */
package com.belvovia.belvovia.ui.market.orders.model

import com.belvovia.belvovia.data.network.model.response.OrderResponse

internal class SetOrderDetailsUpdate(val order: OrderResponse) :
    (MarketOrderDetailsState) -> MarketOrderDetailsState {

    override fun invoke(state: MarketOrderDetailsState): MarketOrderDetailsState {

        return state.copy(
            order = order
        )

    }
}
