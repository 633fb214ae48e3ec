/*
 * Wraps a no-argument callback and forwards each invocation to it unchanged.
 */
package com.belvovia.belvovia.ui.rating.widget

internal class HeaderClickAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
