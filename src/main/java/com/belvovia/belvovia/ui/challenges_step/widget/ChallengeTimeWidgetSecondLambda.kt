package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ChallengeTimeWidgetSecondLambda(
    private val label: String,
    private val value: String,
    private val `$changed`: Int,
) : Function2<Composer, Int, Unit> {
  public override operator fun invoke(composer: Composer, changed: Int) {
    // This behaves the same as ChallengeTimeWidgetFirstLambda and ignores `changed` in favour of
    // the captured flags.
    ChallengeTimeWidget(label, value, composer, updateChangedFlags(`$changed` or 0b1))
  }
}
