/*
 * Defers composing a team's progress block until the returned lambda runs, capturing the team, its
 * milestone results and the progress bar.
 */
package com.belvovia.belvovia.ui.challenges_step

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.ChallengeTeam
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeMilestones
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeTeamResult

fun teamProgressBlockLambda(
  team: ChallengeTeam,
  milestones: List<ChallengeTeamResult>,
  progressBar: ChallengeMilestones
): @Composable () -> Unit {
  // A block body with an explicit return behaves the same as the expression-bodied builders.
  return {TeamProgressBlock( team, milestones, progressBar)}
}
