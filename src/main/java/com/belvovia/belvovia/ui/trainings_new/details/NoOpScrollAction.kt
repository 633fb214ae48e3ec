/*
 * Singleton one-argument function that accepts an Int and discards it.
 */
package com.belvovia.belvovia.ui.trainings_new.details

internal object NoOpScrollAction : Function1<Int, Unit> {
    override fun invoke(p1: Int) = Unit
}
