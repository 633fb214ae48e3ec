/*
 * Shared no-argument callback that does nothing, used as a preview back-click handler.
 */
package com.belvovia.belvovia.ui.market.orders

internal object MarketOrderDetailsDarkPreviewAction : Function0<Unit> {
    override fun invoke() = Unit
}
