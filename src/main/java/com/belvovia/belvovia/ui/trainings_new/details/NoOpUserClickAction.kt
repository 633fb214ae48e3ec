/*
 * Singleton callback that takes a nullable Int and ignores both values and null.
 */
package com.belvovia.belvovia.ui.trainings_new.details

internal object NoOpUserClickAction : Function1<Int?, Unit> {
    override fun invoke(p1: Int?) = Unit
}
