/*
 * Copy click for the default preview; invoking it does nothing.
 */
package com.belvovia.belvovia.ui.market.code

object MarketCodePreviewCopyClick : () -> Unit {
	override fun invoke() {
	}
}
