/*
 * Supplies lazy-list content as an object that implements (LazyListScope) -> Unit, so it can be
 * passed wherever a list builder lambda is expected. It emits one OrderCard per order in the state
 * and then a spacer.
 */
package com.belvovia.belvovia.ui.market.orders

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvovia.belvovia.data.network.model.response.OrderResponse
import com.belvovia.belvovia.ui.market.orders.model.MarketOrdersState

internal class MarketOrdersScreenListContent(
    private val state: MarketOrdersState,
    private val onOrderClick: (OrderResponse) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(p1: LazyListScope) {
        p1.items(items = state.orderList) { OrderCard(it, onOrderClick) }
        // Trailing space after the last order
        p1.item { Spacer(modifier = Modifier.height(16.dp)) }
    }
}
