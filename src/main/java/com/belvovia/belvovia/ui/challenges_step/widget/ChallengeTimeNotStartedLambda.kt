package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import org.joda.time.DateTime

internal class ChallengeTimeNotStartedLambda(
    private val time: DateTime,
    private val `$changed`: Int,
) : Function2<Composer, Int, Unit> {
  public override operator fun invoke(composer: Composer, changed: Int) {
    // This uses the captured flags, not the incoming `changed`, and always sets bit 0 before
    // passing them on.
    ChallengeTimeNotStarted(time, composer, updateChangedFlags(`$changed` or 0b1))
  }
}
