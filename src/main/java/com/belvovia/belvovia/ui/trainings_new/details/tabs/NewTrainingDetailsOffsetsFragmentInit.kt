/*
 * A singleton init callback for TrainingOffsetsFragment that receives the fragment and returns
 * without acting on it.
 */
package com.belvovia.belvovia.ui.trainings_new.details.tabs

import com.belvovia.belvovia.ui.training.TrainingOffsetsFragment

object NewTrainingDetailsOffsetsFragmentInit : (TrainingOffsetsFragment) -> Unit {
    override fun invoke(it: TrainingOffsetsFragment) {}
}
