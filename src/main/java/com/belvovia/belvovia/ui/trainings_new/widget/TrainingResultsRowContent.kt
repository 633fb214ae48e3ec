/*
 * Keeps one TrackAndSport, and each call to it inside composition draws TrainingResultsRow for
 * that same value, so repeated calls give identical content.
 */
package com.belvovia.belvovia.ui.trainings_new.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.domain.model.TrackAndSport

// Restarts TrainingResultsRow when its scope recomposes.
internal class TrainingResultsRowContent(
    private val sport: TrackAndSport,
    private val changed: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TrainingResultsRow(sport)
    }
}
