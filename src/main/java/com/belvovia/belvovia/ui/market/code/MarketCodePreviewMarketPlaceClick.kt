/*
 * Marketplace click for the default preview; invoking it does nothing.
 */
package com.belvovia.belvovia.ui.market.code

object MarketCodePreviewMarketPlaceClick : () -> Unit {
	override fun invoke() {
	
	}

}
