package com.belvovia.belvovia.ui.rating.nominations

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.widgets.PaginatedLazyColumn
import com.belvovia.belvovia.data.network.model.response.TournamentNominationModel
import com.belvovia.belvovia.ui.rating.nominations.model.RatingNominationsState

/**
 * Stateless screen body: it holds no state of its own and only forwards the nullable callbacks, so
 * a null callback is passed on as null.
 */
@Composable
internal fun <T> RatingNominationsContent(
  state: RatingNominationsState,
  model: TournamentNominationModel?,
  onRetry: (() -> Unit)?,
  onHeaderClick: (() -> Unit)?,
  onTournamentSelected: (T.() -> Unit)?,
  onChallengeSelected: (T.() -> Unit)?,
  onItemSelected: ((T, T) -> Unit)?,
  onBookmarkClick: (T.() -> Unit)?,
  changedFlags: (T.() -> Unit)?,
  changedFlags2: (() -> Unit)?,
  onItemClick: (T.() -> Unit)?,
) {
  // Background is applied before padding, so the colour also fills the 18dp side margins.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(colorResource(id = R.color.background))
      .padding(horizontal = 18.dp)
  ) {
    // onRetry, onHeaderClick and onItemClick go to the list itself. The remaining callbacks reach
    // the rows.
    PaginatedLazyColumn(
      verticalArrangement = Arrangement.spacedBy(16.dp),
      isLoading = state.isLoading,
      onRetry = onRetry,
      onHeaderClick = onHeaderClick,
      onItemClick = onItemClick,
      content = {
        RatingNominationsContentItems(
          state = state,
          model = model,
          onBookmarkClick = onBookmarkClick,
          changedFlags = changedFlags,
          changedFlags2 = changedFlags2,
          onTournamentSelected = onTournamentSelected,
          onChallengeSelected = onChallengeSelected,
          onItemSelected = onItemSelected
        )
      }
    )
  }
}
