/*
 * Wraps the challenge content composable in a parameterless lambda so it can be passed where a
 * content slot is expected.
 */
package com.belvovia.belvovia.ui.challenges_step

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.challenges_step.model.StepChallengeState

/**
 * Arguments are captured when the lambda is built, so later changes need a new lambda; they are
 * forwarded unchanged, in the same order.
 */
fun stepChallengeContentLambda(
  state: StepChallengeState,
  pagerState: Boolean,
  openRegulationsListener: () -> Unit,
  joinLambda: () -> Unit,
  leaveLambda: () -> Unit,
  startLambda: () -> Unit,
  stopStartLambda: () -> Unit,
  showAllLambda: () -> Unit
): @Composable () -> Unit = {
  StepChallengeContent( state, pagerState, openRegulationsListener, joinLambda, leaveLambda, startLambda, stopStartLambda, showAllLambda)
}
