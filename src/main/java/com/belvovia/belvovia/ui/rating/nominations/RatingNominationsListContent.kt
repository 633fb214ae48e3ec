/*
 * Builds the rows of a lazy list for an event's nominations: a header row, one row per nomination,
 * then a trailing spacer. The class is itself a function of LazyListScope and LazyListState, so it
 * can be passed wherever such a lambda is expected and called inside a lazy list builder. The
 * header's title and image come first from the optional nomination model, then from the state's
 * tournament, then from its challenge. How each nomination row looks is left entirely to the
 * itemContent lambda.
 */
package com.belvovia.belvovia.ui.rating.nominations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple
import com.belvovia.belvovia.compose.widgets.BackButton
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.data.network.model.response.RatingNominationsResponse
import com.belvovia.belvovia.data.network.model.response.TournamentNominationModel
import com.belvovia.belvovia.ui.rating.nominations.model.RatingNominationsState

/**
 * A non-null model means a nomination is selected, which changes the header's title and icon and
 * stops header taps from opening the event.
 */
internal class RatingNominationsListContent(
    private val state: RatingNominationsState,
    private val model: TournamentNominationModel?,
    private val onTournamentSelected: (Int?) -> Unit,
    private val onChallengeSelected: (Int?) -> Unit,
    private val onHeaderClick: () -> Unit,
    private val onItemSelected: (TournamentNominationModel) -> Unit,
    private val onNominationSelected: ((TournamentNominationModel) -> Unit)?,
    private val itemContent: @Composable LazyItemScope.(data: RatingNominationsResponse) -> Unit
) : (LazyListScope, LazyListState) -> Unit {

    /**
     * Adds the items in a fixed order: the header item, the nomination items, then the footer
     * spacer.
     */
    override fun invoke(
        lazyListScope: LazyListScope,
        listState: LazyListState
    ) {
        with(lazyListScope) {
            item {
                Spacer(modifier = Modifier.height(24.dp))
                Row(
                    modifier = Modifier
                        .clickableWithoutRipple {
                            // Only the event header itself opens the event; a selected nomination does not
                            if (model == null) {
                                // If the state holds both a tournament and a challenge, both
                                // callbacks fire, each with its own event's id.
                                state.tournament?.let { onTournamentSelected(it.id) }
                                state.challenge?.let { onChallengeSelected(it.id) }
                            }
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The tournament wins over the challenge. With no model and a tournament named
                    // X, the title is X even when a challenge is also set. If nothing yields a
                    // name, the Text falls back to the tournament_string resource.
                    val name = model?.name
                        ?: if (state.tournament != null) state.tournament.name else state.challenge?.name

                    val icon = model?.icon

                    // This photo is only used when the model has no icon.
                    val img = state.tournament?.photo ?: state.challenge?.photo

                    BackButton(
                        modifier = Modifier.size(40.dp),
                        onClick = onHeaderClick
                    )

                    // An icon is drawn at 24dp and tinted white, while an event photo is drawn at
                    // 40dp and cropped to a circle. With neither, the row is back button, 12dp
                    // gap, title.
                    if (!icon.isNullOrEmpty()) {
                        Spacer(modifier = Modifier.width(12.dp))
                        SoftwareAsyncImage(
                            modifier = Modifier.size(24.dp),
                            model = icon,
                            colorFilter = ColorFilter.tint(colorResource(R.color.white))
                        )
                    } else if (img != null) {
                        Spacer(modifier = Modifier.width(12.dp))
                        SoftwareAsyncImage(
                            modifier = Modifier
                                .size(40.dp)
                                .clip(CircleShape),
                            model = img,
                            contentScale = ContentScale.Crop
                        )
                    }
                    // This gap is always added, so the title sits 12dp after whichever element
                    // comes before it.
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = name ?: stringResource(id = R.string.tournament_string),
                        style = TextStyle(
                            color = colorResource(R.color.white),
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.gothampro_medium))
                        )
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
            }

            val nominations = state.nominations

            // No key is given, so rows are tracked by position; itemContent receives each
            // RatingNominationsResponse in list order.
            items(nominations) { nomination ->
                itemContent(nomination)
            }

            item {
                // Empty space after the last nomination, so the final row can scroll up away from
                // the list's bottom edge.
                Spacer(modifier = Modifier.height(150.dp))
            }
        }
    }
}
