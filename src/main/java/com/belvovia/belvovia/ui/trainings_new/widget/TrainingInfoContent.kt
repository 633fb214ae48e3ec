/*
 * Acts as a composable that takes a RowScope, so it can be passed where row content is expected.
 * Each call runs TrainingInfo as an extension on the row it is given.
 */
package com.belvovia.belvovia.ui.trainings_new.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.belvovia.belvovia.domain.model.TrackAndSport

// Restarts TrainingInfo when its scope recomposes.
internal class TrainingInfoContent(
    private val sport: TrackAndSport,
    private val changed: Int,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        scope.TrainingInfo(sport)
    }
}
