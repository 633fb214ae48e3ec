/*
 * A single shared callback with no arguments that does nothing when called, for places that need a
 * handler with no action.
 */
package com.belvovia.belvovia.ui.trainings_new.widget

internal object TrainingWidgetEmptyLambda : () -> Unit {
    override fun invoke() {}
}
