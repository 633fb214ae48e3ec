/*
 * Defers composing the join content: the returned lambda captures the state, the GPS flag and the
 * join callback, then forwards them.
 */
package com.belvovia.belvovia.ui.challenges_step

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.challenges_step.model.StepChallengeState

fun stepChallengeJoinContentLambda(
  state: StepChallengeState,
  isGpsActive: Boolean,
  join: () -> Unit
): @Composable () -> Unit = {
  StepChallengeJoinContent( state,isGpsActive,join)
}
