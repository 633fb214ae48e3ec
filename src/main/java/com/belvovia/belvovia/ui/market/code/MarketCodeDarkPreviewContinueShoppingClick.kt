/*
 * Continue-shopping click for the dark preview; invoking it does nothing.
 */
package com.belvovia.belvovia.ui.market.code

object MarketCodeDarkPreviewContinueShoppingClick : () -> Unit {
	override fun invoke() {
	}
}
