/*
 * Holds the orders list screen state; orderList starts empty, so the list shows no items before
 * loading.
 */
package com.belvovia.belvovia.ui.market.orders.model

import androidx.annotation.Keep

import com.belvovia.belvovia.data.network.model.response.OrderResponse
import com.belvovia.core.compose.BaseState

@Keep
data class MarketOrdersState(
    override val isLoading: Boolean = false,
    override val errorMessage: String? = null,
    val orderList: List<OrderResponse> = emptyList()
) : BaseState()
