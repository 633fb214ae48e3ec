/*
 * Packages the challenge header into a parameterless composable lambda that forwards the state,
 * the pagerState flag and both click callbacks unchanged.
 */
package com.belvovia.belvovia.ui.challenges_step

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.challenges_step.model.StepChallengeState

fun stepChallengeHeaderLambda(
  state: StepChallengeState,
  pagerState: Boolean,
  headerLandingClick: () -> Unit,
  headerLikeClick: () -> Unit
): @Composable () -> Unit = {
  StepChallengeHeader( state,pagerState,headerLandingClick, headerLikeClick )
}
