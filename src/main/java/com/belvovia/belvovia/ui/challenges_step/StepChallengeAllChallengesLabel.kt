/*
 * Holds one shared composable that shows the all-challenges string in the gray_6 color resource,
 * for slots that take no receiver.
 */
package com.belvovia.belvovia.ui.challenges_step

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.belvovia.belvovia.R

internal object StepChallengeAllChallengesLabel {

  /**
   * Exposed as a plain static field, so Java callers read it without a getter.
   */
  @JvmField
  val content: @Composable () -> Unit =
      @Composable {
        Text(text = stringResource(id = R.string.challenges_all),
          color = colorResource(id = R.color.gray_6)
        )
      }
}
