package com.belvovia.belvovia.ui.trainings_new.manual

/**
 * Discards the length value, so the preview length never changes.
 */
internal object NewManualTrainingContentPreview7 : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
