/*
 * A stateless composable lambda object that draws NewTrainingDetailsAnalytics with no arguments.
 */
package com.belvovia.belvovia.ui.trainings_new.details.tabs

import androidx.compose.runtime.Composable

object NewTrainingDetailsAnalyticsContent: @Composable () -> Unit {
    @Composable
    override fun invoke() = NewTrainingDetailsAnalytics()
}
