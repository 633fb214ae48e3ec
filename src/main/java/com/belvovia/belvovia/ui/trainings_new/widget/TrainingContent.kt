package com.belvovia.belvovia.ui.trainings_new.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.domain.model.TrackAndSport

// Restarts Training when its scope recomposes.
internal class TrainingContent(
    private val sport: TrackAndSport,
    private val onTrackSelected: (Track) -> Unit,
    private val enabled: Boolean,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * Runs with the arguments captured at the last composition; the flags passed in by the runtime
     * are never read.
     */
    override fun invoke(composer: Composer, flags: Int) {
        Training(sport, onTrackSelected, enabled, composer, updateChangedFlags(changed or 1))
    }
}
