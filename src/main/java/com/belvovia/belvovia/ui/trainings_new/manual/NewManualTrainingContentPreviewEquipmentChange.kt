/*
 * Zero-argument no-op used as the preview's equipment-change callback.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

internal object NewManualTrainingContentPreviewEquipmentChange : () -> Unit {
    override fun invoke() {}
}
