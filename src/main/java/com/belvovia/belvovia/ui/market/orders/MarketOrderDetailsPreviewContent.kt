package com.belvovia.belvovia.ui.market.orders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.belvovia.belvovia.ui.market.orders.model.MarketOrderDetailsState

/**
 * Renders MarketOrderDetails with a default state and a no-op onMore. Other parameters keep their
 * defaults.
 */
@Suppress("unused")
private class MarketOrderDetailsPreviewContent : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(p1: Composer, flags: Int) {
        MarketOrderDetails(
            state = MarketOrderDetailsState(),
            onMore = MarketOrderDetailsPreviewAction,
        )
    }
}
