/*
 * No-op Int handler used as the preview's length-change callback, ignoring its argument.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

internal object NewManualTrainingContentPreviewLengthChange : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
