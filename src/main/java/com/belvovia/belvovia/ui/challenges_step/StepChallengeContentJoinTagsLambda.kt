/*
 * Builds FlowRow content that renders one ChallengeTagWidget per entry of the state's tags, each
 * destructured into description and unit.
 */
package com.belvovia.belvovia.ui.challenges_step

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.challenges_step.model.StepChallengeState
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeTagWidget

/**
 * Opt-in is needed because FlowRowScope is an experimental layout API; getTags runs each time the
 * lambda is composed, and an empty list draws nothing.
 */
@OptIn(ExperimentalLayoutApi::class)
fun stepChallengeJoinTagsLambda(
  state: StepChallengeState
): @Composable FlowRowScope.() -> Unit = {
  state.getTags().forEach { (description, unit) ->
    ChallengeTagWidget(description,unit)
  }
}
