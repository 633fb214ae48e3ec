/*
 * Holds a rating and its team milestones, and when invoked inside composition draws
 * ChallengeTeamProgress with them, handing teamProgress on as the milestones argument.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.RatingModel
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeMilestones

internal class ChallengeTeamProgressRestart(private val rating: RatingModel, private val teamProgress: ChallengeMilestones) {
    @Composable
    operator fun invoke() {
        ChallengeTeamProgress(rating = rating, milestones = teamProgress)
    }
}
