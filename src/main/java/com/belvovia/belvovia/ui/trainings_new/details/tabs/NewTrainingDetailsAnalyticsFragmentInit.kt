/*
 * A singleton init callback for TrainingAnalyticsFragment that receives the fragment and returns
 * without acting on it.
 */
package com.belvovia.belvovia.ui.trainings_new.details.tabs

import com.belvovia.belvovia.ui.training_analytics.TrainingAnalyticsFragment

object NewTrainingDetailsAnalyticsFragmentInit : (TrainingAnalyticsFragment) -> Unit {
    override fun invoke(it: TrainingAnalyticsFragment) {}
}
