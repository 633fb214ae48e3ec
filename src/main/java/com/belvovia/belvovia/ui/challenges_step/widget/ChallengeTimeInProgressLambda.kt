package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import org.joda.time.DateTime

internal class ChallengeTimeInProgressLambda(
    private val startTime: DateTime,
    private val endTime: DateTime,
    private val `$changed`: Int,
) : Function2<Composer, Int, Unit> {
  public override operator fun invoke(composer: Composer, changed: Int) {
    // The `changed` argument is ignored. The flags captured at construction, with bit 0 set, are
    // passed on instead.
    ChallengeTimeInProgress(startTime, endTime, composer, updateChangedFlags(`$changed` or 0b1))
  }
}
