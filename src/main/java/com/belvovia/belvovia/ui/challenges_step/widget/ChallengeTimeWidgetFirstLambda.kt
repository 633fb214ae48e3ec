/*
 * Stores a label and a value and passes both unchanged to ChallengeTimeWidget when invoked in
 * composition.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composable

internal class ChallengeTimeWidgetFirstLambda(
    private val label: String,
    private val value: String,
    private val `$changed`: Int,
) {
  @Composable
  operator fun invoke() {
    ChallengeTimeWidget(label, value)
  }
}
