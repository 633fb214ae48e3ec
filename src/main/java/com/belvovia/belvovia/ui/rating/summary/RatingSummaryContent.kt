package com.belvovia.belvovia.ui.rating.summary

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
import com.belvovia.belvovia.data.network.model.response.RatingSummaryResponse
import com.belvovia.belvovia.ui.rating.summary.model.RatingSummaryState

/**
 * Lays out the rating summary list; the nullable callbacks are passed on as given.
 */
@Composable
fun RatingSummaryContent(
    state: RatingSummaryState,
    header: (() -> Unit)?,
    footer: (() -> Unit)?,
    onTabSelected: ((RatingSummaryState.Tab) -> Unit)?,
    onSummarySelected: (RatingSummaryResponse) -> Unit,
    onTournamentClick: ((RatingSummaryResponse) -> Unit)?,
    onTournamentDetailClick: ((RatingSummaryResponse) -> Unit)?,
    onSegmentClick: (RatingSummaryResponse) -> Unit,
    onEventClick: ((RatingSummaryResponse) -> Unit)?
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.background))
            .padding(horizontal = 18.dp)
    ) {

        // Header and footer sit inside the padded column, so they share the 18dp side padding.
        // onEventClick goes to the list itself, not to the item content.
        PaginatedLazyColumn(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            isLoading = state.isLoading,
            header = header,
            footer = footer,
            onEventClick = onEventClick
        ) {
            // onSummarySelected is wired as the share action and onSegmentClick as the challenge
            // action.
            RatingSummaryContentClicks(
                state = state,
                onTabSelected = onTabSelected,
                onTournamentClick = onTournamentClick,
                onTournamentDetailClick = onTournamentDetailClick,
                onShareClick = onSummarySelected,
                onChallengeClick = onSegmentClick
            )
        }
    }
}
