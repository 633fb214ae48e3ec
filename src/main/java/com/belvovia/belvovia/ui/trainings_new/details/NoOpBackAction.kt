/*
 * Singleton zero-argument function whose invoke does nothing and returns Unit.
 */
package com.belvovia.belvovia.ui.trainings_new.details

internal object NoOpBackAction : Function0<Unit> {
    override fun invoke() = Unit
}
