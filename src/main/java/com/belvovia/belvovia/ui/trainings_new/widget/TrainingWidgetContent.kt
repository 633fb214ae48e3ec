package com.belvovia.belvovia.ui.trainings_new.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.belvovia.belvovia.domain.model.DateWithTrainingData

// Restarts TrainingWidget when its scope recomposes.
internal class TrainingWidgetContent(
    private val trainingData: DateWithTrainingData,
    private val onTrackSelected: Function1<Any?, Any?>,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // onTrackSelected is forwarded unchanged, and bit 0 is always set on the captured flags.
        TrainingWidget(trainingData, onTrackSelected, composer, updateChangedFlags(changed or 1))
    }
}
