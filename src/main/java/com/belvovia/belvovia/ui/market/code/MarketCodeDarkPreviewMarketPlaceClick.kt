/*
 * Marketplace click for the dark preview; invoking it does nothing.
 */
package com.belvovia.belvovia.ui.market.code

object MarketCodeDarkPreviewMarketPlaceClick : () -> Unit {
	override fun invoke() {
	}
}
