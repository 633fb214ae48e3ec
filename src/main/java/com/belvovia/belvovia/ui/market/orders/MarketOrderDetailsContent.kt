/*
 * Binds a modifier, order state and two callbacks, then composes MarketOrderDetails with them; a
 * null modifier falls back to the plain Modifier.
 */
package com.belvovia.belvovia.ui.market.orders

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belvovia.belvovia.ui.market.orders.model.MarketOrderDetailsState

internal class MarketOrderDetailsContent(
    private val modifier: Modifier?,
    private val state: MarketOrderDetailsState,
    private val content: () -> Unit,
    private val onValueClick: (String) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // The content callback is passed through as the back-click handler.
        MarketOrderDetails(
            modifier = modifier ?: Modifier,
            state = state,
            onBackClick = content,
            onValueClick = onValueClick
        )
    }
}
