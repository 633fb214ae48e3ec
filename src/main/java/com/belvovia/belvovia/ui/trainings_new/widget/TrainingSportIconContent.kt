/*
 * Keeps one TrackAndSport, and each call to it inside composition draws TrainingSportIcon for that
 * value, so every call shows the same icon.
 */
package com.belvovia.belvovia.ui.trainings_new.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.domain.model.TrackAndSport

// Restarts TrainingSportIcon when its scope recomposes.
internal class TrainingSportIconContent(
    private val sport: TrackAndSport,
    private val changed: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TrainingSportIcon(sport)
    }
}
