/*
 * Provides a no-argument callback that does nothing when invoked.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

internal object NewManualTrainingContentPreviewFirstNoOp : () -> Unit {
    override fun invoke() = Unit
}
