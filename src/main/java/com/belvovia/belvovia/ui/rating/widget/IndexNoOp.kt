/*
 * Gives an index callback that accepts any Int and does nothing.
 */
package com.belvovia.belvovia.ui.rating.widget

internal object IndexNoOp : (Int) -> Unit {
    override fun invoke(index: Int) = Unit
}
