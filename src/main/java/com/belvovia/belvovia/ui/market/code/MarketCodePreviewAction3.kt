package com.belvovia.belvovia.ui.market.code

/**
 * Does nothing; fills the third callback slot of the light preview.
 */
object MarketCodePreviewAction3 : () -> Unit {
	override fun invoke() {
	
	}

}
