/*
 * Function object that forwards each invocation to the supplied onCopy callback.
 */
package com.belvovia.belvovia.ui.market.code

class CopyCodeAction(private val onCopy: () -> Unit) : () -> Unit {
	override fun invoke() {
		onCopy()
	}

}
