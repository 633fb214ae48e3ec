/*
 * No-op String handler used as the preview's time-method callback, ignoring its argument.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

internal object NewManualTrainingContentPreviewTimeMethodChange : (String) -> Unit {
    override fun invoke(p1: String) {}
}
