package com.belvovia.belvovia.ui.market.code

/**
 * No-op handler so the dark preview renders without real actions.
 */
object MarketCodePreviewDarkAction1 : () -> Unit {
	override fun invoke() {
	}
}
