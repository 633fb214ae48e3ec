/*
 * Bundles the rating summary screen state with its navigation and loading callbacks, so the screen
 * content can be passed around as a single object. Calling it forwards each stored value unchanged
 * to RatingSummaryContent.
 */
package com.belvovia.belvovia.ui.rating.summary

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.RatingSummaryResponse
import com.belvovia.belvovia.ui.rating.summary.model.RatingSummaryState

 internal class RatingSummaryContentLambda(
     private val state: RatingSummaryState,
     private val loadSummary: () -> Unit,
     private val retryLoadSummary: () -> Unit,
     private val onTabChanged: (RatingSummaryState.Tab) -> Unit,
     private val navigate: (RatingSummaryResponse) -> Unit,
     private val navigateMyGroupJokerRatingSummary: (Int) -> Unit,
     private val navigateTournamentNomination: (Int) -> Unit,
     private val navigateGroupJokerRatingWinner: (RatingSummaryResponse) -> Unit,
     private val setAppBarOffset: (Int) -> Unit,
) {
   /**
    * Must be called from a composable context. The fields are fixed vals, so each call renders the
    * state captured at construction, and showing newer state needs a new instance.
    */
   @Composable operator fun invoke() {
      RatingSummaryContent(
          state = state,
          loadSummary = loadSummary,
          retryLoadSummary = retryLoadSummary,
          onTabChanged = onTabChanged,
          navigate = navigate,
          navigateMyGroupJokerRatingSummary = navigateMyGroupJokerRatingSummary,
          navigateTournamentNomination = navigateTournamentNomination,
          navigateGroupJokerRatingWinner = navigateGroupJokerRatingWinner,
          setAppBarOffset = setAppBarOffset
      )
   }
}
