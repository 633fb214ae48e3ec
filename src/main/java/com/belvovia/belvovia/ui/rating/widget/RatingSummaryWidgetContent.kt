/*
 * Holds a summary type, nullable summary data and four click callbacks, then replays them as one
 * RatingSummaryWidget call when invoked inside composition.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.RatingSummary
import com.belvovia.belvovia.data.network.model.response.RatingSummaryResponse

/**
 * Captures the widget arguments up front. Invoking forwards each one unchanged to
 * RatingSummaryWidget.
 */
internal class RatingSummaryWidgetContent(
    private val type: RatingSummaryResponse.RatingSummaryType,
    private val data: RatingSummary?,
    private val onShareClick: () -> Unit,
    private val onTournamentClick: () -> Unit,
    private val onTournamentDetailClick: () -> Unit,
    private val onChallengeClick: () -> Unit
) {
    /**
     * The fields are fixed at construction, so every recomposition passes the same values, and new
     * data needs a new instance.
     */
    @Composable
    operator fun invoke() {
        // A null data value goes to the widget as null, with no substitute.
        RatingSummaryWidget(
            type = type,
            data = data,
            onShareClick = onShareClick,
            onTournamentClick = onTournamentClick,
            onTournamentDetailClick = onTournamentDetailClick,
            onChallengeClick = onChallengeClick
        )
    }
}
