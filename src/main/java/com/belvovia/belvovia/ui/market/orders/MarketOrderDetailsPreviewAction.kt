/*
 * Shared no-argument callback that does nothing, serving as a preview back-click handler.
 */
package com.belvovia.belvovia.ui.market.orders

internal object MarketOrderDetailsPreviewAction : Function0<Unit> {
    override fun invoke() = Unit
}
