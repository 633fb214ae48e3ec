/*
 * Continue-shopping click for the default preview; invoking it does nothing.
 */
package com.belvovia.belvovia.ui.market.code

object MarketCodePreviewContinueShoppingClick : () -> Unit {
	override fun invoke() {
	
	}

}
