/*
 * Gives a segment-index callback that accepts any Int and ignores it.
 */
package com.belvovia.belvovia.ui.rating.widget

internal object SegmentIndexNoOp : (Int) -> Unit {
    override fun invoke(index: Int) = Unit
}
