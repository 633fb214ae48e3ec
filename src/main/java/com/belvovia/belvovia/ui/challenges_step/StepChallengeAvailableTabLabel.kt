/*
 * Holds one shared composable that labels the available tab, reading its string and color
 * resources when it is composed.
 */
package com.belvovia.belvovia.ui.challenges_step

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.belvovia.belvovia.R

internal object StepChallengeAvailableTabLabel {

  @JvmField
  val content: @Composable RowScope.() -> Unit =
      @Composable {
        // Uses the unspecified color resource, unlike the finished label's gray_6.
        Text(
          text = stringResource(
            id = R.string.challenge_tab_available
          ), color = colorResource(
            id = R.color.unspecified
          )
        )
      }
}
