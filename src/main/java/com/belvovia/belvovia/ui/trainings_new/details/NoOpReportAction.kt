/*
 * Singleton zero-argument function that performs no work when invoked.
 */
package com.belvovia.belvovia.ui.trainings_new.details

internal object NoOpReportAction : Function0<Unit> {
    override fun invoke() = Unit
}
