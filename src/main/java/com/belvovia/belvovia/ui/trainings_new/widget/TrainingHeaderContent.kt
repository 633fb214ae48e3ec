/*
 * Keeps one DateWithTrainingData, and each call to it inside composition draws TrainingHeader with
 * that same header data.
 */
package com.belvovia.belvovia.ui.trainings_new.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.domain.model.DateWithTrainingData

// Restarts TrainingHeader when its scope recomposes.
internal class TrainingHeaderContent(
    private val headerData: DateWithTrainingData,
    private val changed: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TrainingHeader(headerData)
    }
}
