/*
 * Holds one shared composable that labels the finished tab with its string in the gray_6 color
 * resource.
 */
package com.belvovia.belvovia.ui.challenges_step

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.belvovia.belvovia.R

internal object StepChallengeFinishedTabLabel {

  @JvmField
  val content: @Composable RowScope.() -> Unit =
      @Composable {
        Text(
          text = stringResource(
            id = R.string.challenge_tab_finished
          ), color = colorResource(
            id = R.color.gray_6
          )
        )
      }
}
