/*
 * A callback taking an Int that ignores it, for places that need an (Int) -> Unit.
 */
package com.belvovia.belvovia.ui.rating.widget

internal  class RatingWidgetIntNoop : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }
}
