/*
 * Builds the rating summary list rows into a lazy list scope, in this order: top spacer, tab
 * selector, tournament heading and rows, challenge heading and rows, bottom spacer. Each row
 * callback is wrapped so that it reports the specific RatingSummaryResponse behind that row. State
 * is read when the rows are declared, so a changed state only shows up after invoke runs again.
 */
package com.belvovia.belvovia.ui.rating.summary

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.RatingSummaryResponse
import com.belvovia.belvovia.ui.rating.summary.model.RatingSummaryState
import com.belvovia.belvovia.ui.rating.widget.RatingSummaryWidget
import com.belvovia.belvovia.ui.trainings_new.widget.TabSelector

 /**
  * Only onMemberClick has a default, so the other callbacks must always be supplied.
  * onTournamentDetailClick and onMemberClick are wired only to tournament rows, and
  * onChallengeClick only to challenge rows.
  */
 internal class RatingSummaryLazyContent(
     private val state: RatingSummaryState,
     private val onTabSelected: (RatingSummaryState.Tab) -> Unit,
     private val onTournamentClick: (RatingSummaryResponse) -> Unit,
     private val onTournamentDetailClick: (RatingSummaryResponse) -> Unit,
     private val onShareClick: (RatingSummaryResponse) -> Unit,
     private val onChallengeClick: (RatingSummaryResponse) -> Unit,
     private val onMemberClick: (Int) -> Unit = {},
) : Function2<LazyListScope, LazyListState, Unit> {
   override fun invoke(
       lazyListScope: LazyListScope,
       lazyListState: LazyListState,
   ) {
      // The spacer at the top and the one at the end pad the list by 16dp each.
      lazyListScope.item {
          Spacer(modifier = Modifier.height(16.dp))
      }
      lazyListScope.item {
          TabSelector(
              tabs = RatingSummaryState.Tab.entries,
              selectedTab = state.selectedTab,
              onTabClick = { onTabSelected(it as RatingSummaryState.Tab) },
              getTabLabel = {
                  stringResource(id = (it as RatingSummaryState.Tab).stringRes)
              }
          )
          Spacer(modifier = Modifier.height(8.dp))
      }
      lazyListScope.item {
          // The item is always added, even when there are no tournaments, so the list keeps an
          // empty slot instead of skipping the heading row.
          if (state.tournaments.isNotEmpty()) {
              // color and font are given by their resource names
              Text(
                  text = stringResource(id = R.string.tournament_results),
                  style = TextStyle(
                      color = colorResource(id = R.color.text_heading),
                      fontSize = 22.sp,
                      fontFamily = FontFamily(Font(R.font.app_font_medium))
                  )
              )
          }
      }
      // Rows are created by index without keys, so a row's identity follows its position. With 3
      // tournaments, indices 0 to 2 each read their own entry.
      lazyListScope.items(count = state.tournaments.size) {
          val response = state.tournaments[it]
          RatingSummaryWidget(
              type = RatingSummaryResponse.RatingSummaryType.byId(response.type),
              data = response.event,
              onShareClick = { onShareClick(response) },
              onTournamentClick = { onTournamentClick(response) },
              onTournamentDetailClick = { onTournamentDetailClick(response) },
              onMemberClick = onMemberClick
          )
      }
      // Same rule as the tournament heading: the slot exists even when challenges is empty.
      lazyListScope.item {
          if (state.challenges.isNotEmpty()) {
              // color and font are given by their resource names
              Text(
                  text = stringResource(id = R.string.challenge_results),
                  style = TextStyle(
                      color = colorResource(id = R.color.text_heading),
                      fontSize = 22.sp,
                      fontFamily = FontFamily(Font(R.font.app_font_medium))
                  )
              )
          }
      }
      lazyListScope.items(count = state.challenges.size) {
          val response = state.challenges[it]
          // Challenge rows pass response.challenge rather than response.event. They get no detail
          // or member callbacks, so those actions fall back to whatever RatingSummaryWidget
          // defaults to.
          RatingSummaryWidget(
              type = RatingSummaryResponse.RatingSummaryType.byId(response.type),
              data = response.challenge,
              onShareClick = { onShareClick(response) },
              onTournamentClick = { onTournamentClick(response) },
              onChallengeClick = { onChallengeClick(response) }
          )
      }
      lazyListScope.item {
          Spacer(modifier = Modifier.height(16.dp))
      }
   }
}
