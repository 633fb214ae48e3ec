/*
 * No-op (ActivityField, String) handler passed as onTypeChange in the preview.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import fields.ActivityField

internal object NewManualTrainingContentPreview5 : (ActivityField, String) -> Unit {
    override fun invoke(p1: ActivityField, p2: String) {}
}
