/*
 * Wraps a start and end time so that invoking it from composition renders ChallengeTimeInProgress
 * with them.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composable
import org.joda.time.DateTime

internal class ChallengeTimeInProgressLambda(
    private val startTime: DateTime,
    private val endTime: DateTime,
    private val `$changed`: Int,
) {
  @Composable
  operator fun invoke() {
    ChallengeTimeInProgress(startTime, endTime)
  }
}
