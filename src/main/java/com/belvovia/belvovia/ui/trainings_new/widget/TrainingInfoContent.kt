package com.belvovia.belvovia.ui.trainings_new.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.belvovia.belvovia.domain.model.TrackAndSport

// Restarts TrainingInfo when its scope recomposes.
internal class TrainingInfoContent(
    private val sport: TrackAndSport,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Passes the captured flags with bit 0 forced on; the flags argument is unused.
        TrainingInfo(sport, composer, updateChangedFlags(changed or 1))
    }
}
