/*
 * A no-op callback that the dark preview passes as ProductDetailsScreen's second click handler.
 */
package com.belvovia.belvovia.ui.market.details

internal object ProductDetailsDarkPreviewBuyClick : Function0<Unit> {
    override operator fun invoke() {}
}
