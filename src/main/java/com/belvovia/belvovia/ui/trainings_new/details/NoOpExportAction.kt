/*
 * Stateless singleton zero-argument function that returns Unit and changes nothing.
 */
package com.belvovia.belvovia.ui.trainings_new.details

internal object NoOpExportAction : Function0<Unit> {
    override fun invoke() = Unit
}
