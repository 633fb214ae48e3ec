/*
 * Singleton one-argument function that accepts any String and ignores it.
 */
package com.belvovia.belvovia.ui.trainings_new.details

internal object NoOpStringAction : Function1<String, Unit> {
    override fun invoke(p1: String) = Unit
}
