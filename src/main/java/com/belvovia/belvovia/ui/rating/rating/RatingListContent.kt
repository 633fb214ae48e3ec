/*
 * Fills a lazy list with the rating screen from the LazyListScope it is given. The list holds a
 * top bar, the nomination header, optional challenge team progress, a pinned column header, the
 * user's own entry, one row per rating entry and bottom padding. All content comes from the
 * RatingState and strings captured at construction. state.isChallenge decides whether rows use
 * challenge or regular rating widgets.
 */
package com.belvovia.belvovia.ui.rating.rating

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.NominationType
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple
import com.belvovia.belvovia.compose.widgets.BackButton
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.data.network.model.response.RatingModel
import com.belvovia.belvovia.ui.rating.rating.model.RatingState
import com.belvovia.belvovia.ui.rating.widget.RatingChallengeWidget
import com.belvovia.belvovia.ui.rating.widget.RatingWidget
import com.belvovia.belvovia.ui.rating.widget.StickyTableHeader
import com.belvovia.core.extensions.intOrZero
import com.belvovia.core.utils.resolveString

internal class RatingListContent(
    private val state: RatingState,
    private val onChallengeClick: (Int?) -> Unit,
    private val onRetry: () -> Unit,
    private val title: String?,
    private val subtitle: String?,
    private val description: String?,
    private val onItemClick: (RatingModel) -> Unit,
    private val onNominationSelect: (RatingModel) -> Unit,
    private val onRatingEdit: (RatingModel) -> Unit,
    private val onRatingDelete: (RatingModel) -> Unit,
) : (LazyListScope, LazyListState) -> Unit {
    /**
     * The stickyHeader call below is an experimental foundation API, which this opt-in covers.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope, listState: LazyListState) {
        scope.item {
            Spacer(Modifier.height(24.dp))

            // The whole row fires onChallengeClick with the challenge id only when state.challenge
            // is non-null; otherwise a tap on it does nothing.
            Row(
                modifier = Modifier
                    .padding(horizontal = 18.dp)
                    .clickableWithoutRipple { state.challenge?.let { onChallengeClick(it.id) } },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BackButton(
                    modifier = Modifier.size(40.dp),
                    onClick = onRetry,
                )
                // A non-empty title is loaded as a 24 dp tinted image. When title is null or
                // empty, subtitle is loaded instead as a 40 dp circular, cropped image.
                if (!title.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.width(12.dp))
                    SoftwareAsyncImage(
                        modifier = Modifier.size(24.dp),
                        model = title,
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.text64)),
                    )
                } else {
                    Spacer(modifier = Modifier.width(12.dp))
                    SoftwareAsyncImage(
                        modifier = Modifier.size(40.dp).clip(CircleShape),
                        model = subtitle,
                        contentScale = ContentScale.Crop,
                    )
                }
                Spacer(modifier = Modifier.width(12.dp))

                // Only a null description falls back to rating_desc; an empty string is shown as
                // is.
                Text(
                    text = description ?: stringResource(id = R.string.rating_desc),
                    style = TextStyle(
                        color = colorResource(id = R.color.text64),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.medium)),
                    ),
                )
            }

            Spacer(modifier = Modifier.height(24.dp))
        }

        scope.item {
            NominationHeader(state.segment, title = state.nomination)

            Spacer(modifier = Modifier.height(10.dp))
        }

        // This item is added every time, but it stays empty, with no spacer, when
        // challengeTeamDetails is null.
        scope.item {
            if (state.challengeTeamDetails != null) {
                ChallengeTeamProgress(state)

                Spacer(modifier = Modifier.height(10.dp))
            }
        }

        // The score title goes through resolveString on the current context, while nameTitle is
        // read as a string resource id.
        scope.stickyHeader {
            val context = LocalContext.current
            val scoreTitle = context.resolveString(state.scoreTitle)
            StickyTableHeader(stringResource(state.nameTitle), scoreTitle)
        }

        // The user's own entry appears only when state.self is set outside challenge mode, and it
        // alone gets showDetails = true.
        scope.item {
            state.self?.let {
                if (!state.isChallenge) {
                    RatingWidget(
                        rating = it,
                        showDetails = true,
                        nominationType =
                            NominationType.fromId(state.nomination?.segment),
                        onDetailsClick = onItemClick,
                        onRatingClick = onNominationSelect,
                        onAdditionalClick = onRatingEdit,
                    )
                }
            }
        }

        // Rows are built by index from state.rating, so an empty list adds no rows.
        scope.items(
            count = state.rating.size,
        ) { index ->
            val item = state.rating[index]
            // In challenge mode the info index comes from the nomination segment through
            // intOrZero, and a step click passes this row's item to onRatingDelete.
            if (state.isChallenge) {
                RatingChallengeWidget(
                    challengeDetailsResponse = state.challenge,
                    rating = item,
                    infoIndex = state.nomination?.segment.intOrZero,
                    onStepChallengeTeamClick = { onRatingDelete(item) },
                )
            } else {
                // Regular rows use the same handlers as the self entry but without details; fromId
                // receives null when there is no nomination.
                RatingWidget(
                    rating = item,
                    showDetails = false,
                    nominationType = NominationType.fromId(state.nomination?.segment),
                    onDetailsClick = onItemClick,
                    onRatingClick = onNominationSelect,
                    onAdditionalClick = onRatingEdit,
                )
            }
        }

        // The closing item leaves 24 dp of space after the last row.
        scope.item {
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
