/*
 * A shared string callback that ignores its argument and does nothing.
 */
package com.belvovia.belvovia.ui.market.orders

internal object EmptyStringLambda : Function1<String, Unit> {

    override fun invoke(p1: String) {
        // no-op
    }
}
