package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import org.joda.time.DateTime

/**
 * The state is first updated only after one second.
 */
internal class ChallengeTimeNotStartedEffect(private val nowState: MutableState<DateTime>) {
  public suspend fun tick() {
    while (true) {
      // This loop never returns by itself. Only cancelling the calling coroutine stops it, at the
      // delay.
      delay(1000L)
      nowState.value = nowState.value.plusSeconds(1)
    }
  }
}
