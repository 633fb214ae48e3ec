/*
 * Adds the team rating screen's rows to a lazy list, reading all its data from one
 * RatingTeamState. The rows come in this order: a header with a back button, the team photo and
 * the team name; a statistics block; a sticky header; the current user's own rating row when
 * present; one row per rating entry; and a bottom spacer. Clicks are only forwarded, through
 * onBack, onClick and onStatisticsClick, so the caller owns navigation.
 */
package com.belvovia.belvovia.ui.rating.team

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import androidx.compose.ui.res.colorResource
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.widgets.BackButton
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.data.network.model.response.RatingModel
import com.belvovia.belvovia.common.constants.NominationType
import com.belvovia.belvovia.ui.rating.team.model.RatingTeamState
import com.belvovia.belvovia.ui.rating.widget.RatingWidget

/**
 * The opt-in is required because stickyHeader belongs to the experimental Foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Suppress("TestFunctionName")
internal fun LazyListScope.RatingTeamLazyContent(
    state: RatingTeamState,
    onBack: () -> Unit,
    onClick: (RatingModel) -> Unit,
    onStatisticsClick: (RatingModel) -> Unit,
) {
    item {
        Spacer(Modifier.height(24.dp))
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BackButton(
                modifier = Modifier.size(40.dp),
                onClick = onBack,
            )

            Spacer(Modifier.width(14.dp))

            // The model becomes null when teamRating or its team is missing, and it is passed
            // through unchanged.
            SoftwareAsyncImage(
                modifier = Modifier.size(40.dp).clip(CircleShape),
                model = state.teamRating?.team?.photo,
            )

            Spacer(Modifier.width(12.dp))

            // The text falls back to "-" when either teamRating or team.name is null, so the
            // header row keeps its layout.
            Text(
                text = state.teamRating?.team?.name ?: "-",
                style = TextStyle(
                    color = colorResource(R.color.white_color),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.alike)),
                ),
            )
        }

        Spacer(Modifier.height(24.dp))
    }

    item {
        TeamStatistics(state.teamHeaderStatistics, state.teamOtherStatistics)
        Spacer(modifier = Modifier.height(10.dp))
    }

    // While the rows added after this one scroll, the header stays pinned at the top.
    stickyHeader {
        stickyHeaderLambda()
    }

    item {
        // Because run is called with ?., the whole row is skipped when self is null. It is the
        // only row built with showDetails set to true.
        state.self?.run { RatingWidget(
            rating = toRatingModel(),
            showDetails = true,
            nominationType = NominationType.TEAM_DETAILS,
            onRatingClick = onClick,
            onDetailsClick = {},
            onAdditionalClick = onStatisticsClick,
        ) }
    }

    // Each entry in state.rating adds one row, so an empty list adds none and only the header rows
    // and spacers remain.
    items(state.rating) { item ->
        RatingWidget(
            rating = item.toRatingModel(),
            showDetails = false,
            nominationType = NominationType.TEAM_DETAILS,
            statistics = state.usersStatistics?.get(item.user?.id),
            onRatingClick = onClick,
            onDetailsClick = {},
            onExtraClick = {},
            onAdditionalClick = onStatisticsClick,
        )
    }

    item {
        Spacer(Modifier.height(24.dp))
    }
}
