/*
 * Singleton zero-argument function that ignores each call and has no side effects.
 */
package com.belvovia.belvovia.ui.trainings_new.details

internal object NoOpEditAction : Function0<Unit> {
    override fun invoke() = Unit
}
