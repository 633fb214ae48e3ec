package com.belvovia.belvovia.ui.trainings_new.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.belvovia.belvovia.domain.model.TrackAndSport

// Restarts TrainingSportIcon when its scope recomposes.
internal class TrainingSportIconContent(
    private val sport: TrackAndSport,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The restarted call gets the captured flags with bit 0 set, never the runtime's flags.
        TrainingSportIcon(sport, composer, updateChangedFlags(changed or 1))
    }
}
