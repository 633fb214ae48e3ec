package com.belvovia.belvovia.ui.rating.summary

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
import com.belvovia.belvovia.data.network.model.response.RatingSummaryResponse
import com.belvovia.belvovia.ui.rating.summary.model.RatingSummaryState

/**
 * Lays out the rating summary list; the callbacks are passed on as given.
 */
@Composable
fun RatingSummaryContent(
    state: RatingSummaryState,
    loadSummary: () -> Unit,
    retryLoadSummary: () -> Unit,
    onTabChanged: (RatingSummaryState.Tab) -> Unit,
    navigate: (RatingSummaryResponse) -> Unit,
    navigateMyGroupJokerRatingSummary: (Int) -> Unit,
    navigateTournamentNomination: (Int) -> Unit,
    navigateGroupJokerRatingWinner: (RatingSummaryResponse) -> Unit,
    setAppBarOffset: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.background))
            .padding(horizontal = 18.dp)
    ) {

        PaginatedLazyColumn(
            padding = PaddingValues(),
            isRefreshing = state.isLoading,
            loadMore = loadSummary,
            onRefresh = retryLoadSummary,
            onScroll = setAppBarOffset
        ) {
            // navigateGroupJokerRatingWinner is wired as the share action; a tournament's and a
            // challenge's details both open the nominations of the summary.
            RatingSummaryLazyContent(
                state = state,
                onTabSelected = onTabChanged,
                onTournamentClick = { it.event?.let { event -> navigateTournamentNomination(event.id) } },
                onTournamentDetailClick = navigate,
                onShareClick = navigateGroupJokerRatingWinner,
                onChallengeClick = navigate,
                // A member tapped in a tournament's card opens their group's rating.
                onMemberClick = navigateMyGroupJokerRatingSummary
            )(this, it)
        }
    }
}
