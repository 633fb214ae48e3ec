/*
 * Draws the nominations screen as a full-size column with the app background and 18dp side
 * padding, holding a single paginated list. The list's refresh indicator follows state.isLoading.
 * Its content comes from calling the lambda returned by RatingNominationsListContent with the
 * list's receiver scope and item argument. Each nomination row is a RatingNominationWidget wired
 * to the same callbacks, so team taps, user taps and summary filter picks pass up to the caller
 * unchanged. Tournament and challenge ids are the exception: they are checked first, and a null id
 * calls nothing.
 */
package com.belvovia.belvovia.ui.rating.nominations

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.widgets.PaginatedLazyColumn
import com.belvovia.belvovia.data.network.model.response.RatingNominationFilter
import com.belvovia.belvovia.data.network.model.response.TournamentNominationModel
import com.belvovia.belvovia.ui.rating.nominations.model.RatingNominationsState
import com.belvovia.belvovia.ui.rating.widget.RatingNominationWidget

/**
 * Stateless screen body: it holds no state of its own and only forwards the callbacks.
 */
@Composable
internal fun RatingNominationsContent(
  state: RatingNominationsState,
  nomination: TournamentNominationModel?,
  onErrorDismissClicked: () -> Unit,
  onErrorRetryClicked: () -> Unit,
  onTeamClicked: (TournamentNominationModel) -> Unit,
  onUserClicked: (Int) -> Unit,
  onSummaryFilterClicked: (RatingNominationFilter, TournamentNominationModel) -> Unit,
  onTournamentInfoClicked: (Int) -> Unit,
  onChallengeInfoClicked: (Int) -> Unit,
  onBackClicked: () -> Unit,
  onOffsetChanged: (Int) -> Unit,
) {
  // Padding comes after background in the chain, so the background colour covers the whole screen,
  // 18dp side margins included, while only the list is inset.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(colorResource(id = R.color.background))
      .padding(horizontal = 18.dp)
  ) {
    // The paging and scroll callbacks go to the list itself. The remaining callbacks reach
    // the rows.
    PaginatedLazyColumn(
      padding = PaddingValues(),
      isRefreshing = state.isLoading,
      loadMore = onErrorDismissClicked,
      onRefresh = onErrorRetryClicked,
      onScroll = onOffsetChanged,
      content = {
        RatingNominationsListContent(
          state = state,
          model = nomination,
          onTournamentSelected = { id -> id?.let(onTournamentInfoClicked) },
          onChallengeSelected = { id -> id?.let(onChallengeInfoClicked) },
          onHeaderClick = onBackClicked,
          onItemSelected = onTeamClicked,
          onNominationSelected = onTeamClicked,
          itemContent = { data ->
            RatingNominationWidget(
              nomination = data,
              onSegmentSelected = onTeamClicked,
              onSegmentChanged = onUserClicked,
              onFilterSelected = onSummaryFilterClicked
            )
          }
        )(this, it)
      }
    )
  }
}
