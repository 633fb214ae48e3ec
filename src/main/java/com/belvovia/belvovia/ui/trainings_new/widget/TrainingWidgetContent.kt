/*
 * Holds training data and a selection callback, and each call to it composes TrainingWidget with
 * them.
 */
package com.belvovia.belvovia.ui.trainings_new.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.domain.model.DateWithTrainingData

// Restarts TrainingWidget when its scope recomposes.
internal class TrainingWidgetContent(
    private val trainingData: DateWithTrainingData,
    private val onTrackSelected: Function1<Any?, Any?>,
    private val changed: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Because onTrackSelected is typed Function1<Any?, Any?>, each value TrainingWidget passes
        // is forwarded as it is, with no type check.
        TrainingWidget(trainingData) { onTrackSelected(it) }
    }
}
