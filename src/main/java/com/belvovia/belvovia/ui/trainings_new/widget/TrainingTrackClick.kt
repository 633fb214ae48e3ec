/*
 * Acts as a click handler with no arguments: when it fires, it passes the track of the stored
 * TrackAndSport to onTrackSelected.
 */
package com.belvovia.belvovia.ui.trainings_new.widget

import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.domain.model.TrackAndSport

internal class TrainingTrackClick(
    private val onTrackSelected: (Track) -> Unit,
    private val sport: TrackAndSport,
) : () -> Unit {
    override fun invoke() {
        onTrackSelected(sport.track)
    }
}
