/*
 * Composes MarketOrderDetails with a default state and a do-nothing back handler; the modifier and
 * value-click handler come from MarketOrderDetails defaults.
 */
package com.belvovia.belvovia.ui.market.orders

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.market.orders.model.MarketOrderDetailsState

@Suppress("unused")
private class MarketOrderDetailsDarkPreviewContent {

    @Composable
    operator fun invoke() {
        MarketOrderDetails(
            state = MarketOrderDetailsState(),
            onBackClick = MarketOrderDetailsDarkPreviewAction,
        )
    }
}
