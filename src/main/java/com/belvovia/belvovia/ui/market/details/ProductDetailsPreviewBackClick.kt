/*
 * A no-op callback that ProductDetailsScreenPreviewContent passes as ProductDetailsScreen's first
 * click handler.
 */
package com.belvovia.belvovia.ui.market.details

internal object ProductDetailsPreviewBackClick : Function0<Unit> {
    override operator fun invoke() {}
}
