/*
 * Zero-argument no-op used as the preview's date-change callback.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

internal object NewManualTrainingContentPreviewDateChange : () -> Unit {
    override fun invoke() {}
}
