/*
 * Wraps the member content composable in a parameterless lambda, passing the state and the three
 * callbacks through in the given order.
 */
package com.belvovia.belvovia.ui.challenges_step

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.challenges_step.model.StepChallengeState

fun stepChallengeMemberContentLambda(
  state: StepChallengeState,
  isGpsActive: () -> Unit,
  isBatteryInactive: () -> Unit,
  isAchievementNeeded: () -> Unit
): @Composable () -> Unit = {
  StepChallengeMemberContent( state, isGpsActive, isBatteryInactive, isAchievementNeeded )
}
