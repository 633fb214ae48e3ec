package com.belvovia.belvovia.ui.market.code

/**
 * Does nothing; fills the third callback slot of the dark preview.
 */
object MarketCodePreviewDarkAction3 : () -> Unit {
	override fun invoke() {
	}
}
