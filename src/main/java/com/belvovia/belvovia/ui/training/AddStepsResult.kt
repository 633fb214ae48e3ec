/*
 * Adds a steps row to the caller's result list. This happens only when the payload is a sport
 * list, the first sport whose id matches track.sportId has isStepType set, and the track's step
 * count is non-zero.
 */
package com.belvovia.belvovia.ui.training

import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.ui.tracker.model.TrainingResultUiModel
import com.belvovia.core.data.network.Result

private fun addStepsResult(
    result: Result.Success<*>,
    track: Track,
    trackResults: ArrayList<TrainingResultUiModel>
) {
    @Suppress("UNCHECKED_CAST")
    (result.data as List<Sport>?)?.let { data ->
        data.firstOrNull { it.id == track.sportId }.let { sport ->
            if (sport?.isStepType == true) {
                // A null steps value adds no row, and neither does a value whose toInt() is 0. The
                // row's text is that same integer.
                track.steps?.let { steps ->
                    if (steps.toInt() != 0)
                        trackResults.add(
                            TrainingResultUiModel(
                                R.string.steps,
                                R.drawable.ic_footsteps,
                                "${steps.toInt()}",
                                TrainingResultUiModel.Type.STEPS
                            )
                        )
                }
            }
        }
    }
}
