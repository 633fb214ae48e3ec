package com.belvovia.belvovia.ui.trainings_new.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.belvovia.belvovia.domain.model.TrackAndSport

// Restarts TrainingResultsRow when its scope recomposes.
internal class TrainingResultsRowContent(
    private val sport: TrackAndSport,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Uses the same captured sport on every restart, with bit 0 of changed forced on.
        TrainingResultsRow(sport, composer, updateChangedFlags(changed or 1))
    }
}
