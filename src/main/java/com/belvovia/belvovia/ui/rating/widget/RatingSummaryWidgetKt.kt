/*
 * Renders a rating summary card in Compose: a header, an optional top-ratings list and a date
 * range, stacked in a rounded, padded column. The caller's type decides which callback a header
 * selection fires. Member taps are routed through RatingSummarySelectHandler.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.RatingSummary
import com.belvovia.belvovia.data.network.model.response.RatingSummaryResponse

/**
 * Every callback defaults to a no-op, so callers pass only the ones they handle.
 */
@Composable
fun RatingSummaryWidget(
    type: RatingSummaryResponse.RatingSummaryType,
    data: RatingSummary? = null,
    onShareClick: () -> Unit = {},
    onTournamentClick: () -> Unit = {},
    onTournamentDetailClick: () -> Unit = {},
    onChallengeClick: () -> Unit = {},
    onMemberClick: (Int) -> Unit = {}
) {
    // With null data nothing is emitted, not even the background or padding.
    if (data == null) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            // rounded corners as a percentage of the size
            .clip(RoundedCornerShape(20))
            .background(colorResource(R.color.background_light))
            .padding(horizontal = 12.dp, vertical = 16.dp)
    ) {
        // Only the click handler for this widget's type runs.
        RatingSummaryHeader(
            data,
            expanded = true,
            onSelected = {
                if (type == RatingSummaryResponse.RatingSummaryType.EVENT) onTournamentDetailClick()
                else onChallengeClick()
            },
            onTournamentClick = { onTournamentClick() })

        Spacer(modifier = Modifier.height(24.dp))

        // The list and its trailing 18.dp spacer show only when ratings is non-null; an empty list
        // still shows both.
        if (data.ratings != null) {
            // The last two lambdas are passed empty, so those actions do nothing here.
            TopRatingsWidget(
                data.ratings ?: emptyList(),
                data.self,
                // Only a tournament's member is handed on.
                { it.user?.id?.let(RatingSummarySelectHandler(type, onMemberClick)) },
                {},
                {}
            )

            Spacer(modifier = Modifier.height(18.dp))
        }

        // The date range is drawn last, whether or not a ratings list was shown.
        SummaryDateRange(data)
    }
}
