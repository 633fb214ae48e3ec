/*
 * Holds a TrackAndSport, a track callback and an enabled flag, and each call to it composes
 * Training with these values.
 */
package com.belvovia.belvovia.ui.trainings_new.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.domain.model.TrackAndSport

// Restarts Training when its scope recomposes.
internal class TrainingContent(
    private val sport: TrackAndSport,
    private val onTrackSelected: (Track) -> Unit,
    private val enabled: Boolean,
    private val changed: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Whatever value Training passes back is cut down to its track before it reaches
        // onTrackSelected.
        Training(sport, { onTrackSelected(it.track) }, enabled)
    }
}
