package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ChallengeTimeWidgetFirstLambda(
    private val label: String,
    private val value: String,
    private val `$changed`: Int,
) : Function2<Composer, Int, Unit> {
  public override operator fun invoke(composer: Composer, changed: Int) {
    // The incoming `changed` is unused. The captured flags with bit 0 forced on go to
    // ChallengeTimeWidget.
    ChallengeTimeWidget(label, value, composer, updateChangedFlags(`$changed` or 0b1))
  }
}
