package com.belvovia.belvovia.ui.rating.summary

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.RatingSummaryResponse
import com.belvovia.belvovia.ui.rating.summary.model.RatingSummaryState

 /**
  * Holds every argument from construction, so each invocation renders the same state snapshot with
  * the same callbacks.
  */
 internal class RatingSummaryContentLambda(
     private val state: RatingSummaryState,
     private val header: () -> Unit,
     private val footer: () -> Unit,
     private val onEventClick: (RatingSummaryResponse) -> Unit,
     private val onTabSelected: (RatingSummaryState.Tab) -> Unit,
     private val onTournamentClick: (RatingSummaryResponse) -> Unit,
     private val onChallengeClick: (RatingSummaryResponse) -> Unit,
     private val onDetailClick: (RatingSummaryResponse) -> Unit,
     private val onShareClick: (RatingSummaryResponse) -> Unit,
) {
   /**
    * Forwards each held argument unchanged to RatingSummaryContent.
    */
   @Composable operator fun invoke() {
      RatingSummaryContent(
          state = state,
          header = header,
          footer = footer,
          onEventClick = onEventClick,
          onTabSelected = onTabSelected,
          onTournamentClick = onTournamentClick,
          onChallengeClick = onChallengeClick,
          onDetailClick = onDetailClick,
          onShareClick = onShareClick
      )
   }
}
