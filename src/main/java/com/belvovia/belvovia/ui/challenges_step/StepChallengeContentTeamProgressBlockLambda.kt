package com.belvovia.belvovia.ui.challenges_step

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.ChallengeTeam
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeMilestones

fun teamProgressBlockLambda(
  team: ChallengeTeam,
  milestones: List<UnitOfMeasure>,
  progressBar: ChallengeMilestones
): @Composable () -> Unit {
  // Team, milestones and progress bar are captured now, so rebuild the lambda to reflect updates.
  return {TeamProgressBlock( team, milestones, progressBar)}
}
