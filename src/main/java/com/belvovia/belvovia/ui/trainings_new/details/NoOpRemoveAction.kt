/*
 * Singleton zero-argument function whose invocation is deliberately empty and returns Unit.
 */
package com.belvovia.belvovia.ui.trainings_new.details

internal object NoOpRemoveAction : Function0<Unit> {
    override fun invoke() = Unit
}
