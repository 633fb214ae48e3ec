package com.belvovia.belvovia.ui.trainings_new.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.belvovia.belvovia.domain.model.DateWithTrainingData

// Restarts TrainingHeader when its scope recomposes.
internal class TrainingHeaderContent(
    private val headerData: DateWithTrainingData,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Bit 0 is always set on the captured flags here, so the restart does not skip.
        TrainingHeader(headerData, composer, updateChangedFlags(changed or 1))
    }
}
