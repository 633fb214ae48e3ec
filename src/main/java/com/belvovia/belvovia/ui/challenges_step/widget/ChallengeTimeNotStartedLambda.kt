/*
 * Holds one time and, when invoked from composition, renders ChallengeTimeNotStarted for that
 * time.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composable
import org.joda.time.DateTime

internal class ChallengeTimeNotStartedLambda(
    private val time: DateTime,
    private val `$changed`: Int,
) {
  @Composable
  operator fun invoke() {
    ChallengeTimeNotStarted(time)
  }
}
