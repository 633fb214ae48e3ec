package com.belvovia.belvovia.ui.market.code

/**
 * No-op handler so the light preview renders without real actions.
 */
object MarketCodePreviewAction1 : () -> Unit {
	override fun invoke() {
	}
}
