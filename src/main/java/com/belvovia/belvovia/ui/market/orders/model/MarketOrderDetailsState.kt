/*
 * Holds the order details screen state: a loading flag, error text, and the order, which is null
 * until set.
 */
package com.belvovia.belvovia.ui.market.orders.model

import androidx.annotation.Keep

import com.belvovia.belvovia.data.network.model.response.OrderResponse
import com.belvovia.core.compose.BaseState

@Keep
data class MarketOrderDetailsState(
    override val isLoading: Boolean = false,
    override val errorMessage: String? = null,
    val order: OrderResponse? = null
) : BaseState()
