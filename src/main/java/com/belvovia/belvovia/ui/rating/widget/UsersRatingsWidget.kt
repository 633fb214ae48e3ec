/*
 * Draws a horizontal strip of five equal-width rating cards for users or teams. TopRatingsWidget
 * fills the slots, putting an optional highlighted entry first, then entries from the list, and
 * padding with empty weighted spacers. Rating sends each entry to UserRating when it has a user,
 * and to TeamRating otherwise. Both cards share the same shape, colours and place arrow. A user
 * card whose entry carries a nomination filter grows taller, shows a label bar, and reports taps
 * through onSegmentClick instead of onUserClicked.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.data.network.model.response.RatingModel
import com.belvovia.belvovia.data.network.model.response.RatingNominationFilter
import com.belvovia.core.extensions.intOrZero
import com.belvovia.belvovia.R

@Composable
fun TopRatingsWidget(ratings: List<RatingModel>,
                     rating:RatingModel?,
                     onUserClicked:(RatingModel)->Unit,
                     onTeamClicked: (RatingModel) -> Unit,
                     onSegmentClick:(RatingNominationFilter) -> Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(3.dp)
    )
    {
        // The highlighted entry is drawn first with active set to true, so it gets the accent
        // colours and uses one of the five slots.
        rating?.let {
            Rating(it,true,
                onUserClicked,
                onTeamClicked,
                onSegmentClick)
        }

        // The slot count keeps the row at five slots in total. For example, with a highlighted
        // entry and a two-item list, positions 0 to 3 give two cards and two EmptyRating spacers.
        for (position in 0 until (if(rating!=null) 4 else 5)) {
            // getOrNull lets a short list pad with spacers instead of throwing. Entries past the
            // last slot index are not shown.
            val item = ratings.getOrNull(position)
            if (item != null) {
                Rating(
                    item,false,
                    onUserClicked,
                    onTeamClicked,
                    onSegmentClick
                )
            } else
                EmptyRating()
        }
    }
}

/**
 * The spacer takes the same weight(1f) as a card, so the cards that are shown keep their one-fifth
 * width.
 */
@Composable
fun RowScope.EmptyRating() {
    Spacer(modifier = Modifier.weight(1f))
}

@Composable
fun RowScope.Rating(rating: RatingModel,
                          active:Boolean,
                          onUserClicked: (RatingModel) -> Unit,
                          onTeamClicked: (RatingModel) -> Unit,
                          onSegmentClick: (RatingNominationFilter) -> Unit) {
    // A user takes precedence over a team. An entry with neither goes to TeamRating, which then
    // emits nothing, so the other cards share the row among fewer weights.
    if (rating.user != null)
        UserRating(rating, active) {
            val filter = rating.filter
            // The lambda ignores the RatingModel that UserRating passes back and uses the captured
            // rating. An entry with a filter opens its segment rather than the user.
            if (filter != null) onSegmentClick(filter) else onUserClicked(rating)
        }
    else
        TeamRating(rating, active, onTeamClicked)
}

@Composable
fun RowScope.TeamRating(
    rating: RatingModel,
    active: Boolean,
    onTeamSelected: (RatingModel) -> Unit
) {
    rating.team?.let { team ->
        val textColor = colorResource(if (active) R.color.text_on_accent else R.color.text_heading)
        // weight(1f) gives each card an equal share of the row width. Team cards are always 80dp
        // tall.
        Box(modifier = Modifier
            .height(80.dp)
            .weight(1f)
            .clip(RoundedCornerShape(15.dp))
            .background(if (active) colorResource(R.color.tab_active_background) else colorResource(R.color.list_screen_background))
            .clickableWithoutRipple {
        onTeamSelected(rating)
    }) {
            Column(
                modifier = Modifier.padding(start = 4.dp, top = 8.dp)
            ) {
                Text(
                    rating.place.intOrZero().toString(),
                    style = TextStyle(
                        fontFamily = FontFamily(Font(R.font.app_font_bold)),
                        fontSize = 12.sp,
                        color = textColor
                    )
                )
                // A place that is smaller than or equal to the old place shows the up arrow; both
                // values first go through intOrZero. For example, place 3 with old place 5 shows
                // up, and place 6 with old place 5 shows down.
                Image(
                    painter = painterResource(
                        if (rating.place.intOrZero() <= rating.oldPlace.intOrZero()) R.drawable.ic_place_up else R.drawable.ic_place_down
                    ),
                    contentDescription = "place arrow",
                    modifier = Modifier.size(8.dp)
                )
            }
            // This column fills the whole card and overlaps the place column at the top left. The
            // weighted spacers above and below the avatar and name centre them vertically.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.weight(1f))
                // The team photo is used when present, and the logo otherwise.
                SoftwareAsyncImage(
                    modifier = Modifier.size(30.dp).clip(CircleShape), model = team.photo ?: team.logo
                )
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = team.name ?: "-",
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(
                        fontFamily = FontFamily(Font(R.font.app_font_medium)),
                        fontSize = 10.sp,
                        color = textColor
                    )
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

@Composable
fun RowScope.UserRating(rating: RatingModel, active: Boolean,onClick: (RatingModel) -> Unit) {
    rating.user?.let { user ->
        val textColor = colorResource(if (active) R.color.text_on_accent else R.color.text_heading)
        // hasFilter changes three things in the layout: the card height goes from 80dp to 90dp,
        // both columns get a 20dp top inset, and the label bar is drawn. The 20dp inset equals the
        // bar's height, so the content sits below it.
        val hasFilter = rating.filter!=null
        val height = if(hasFilter) 90.dp else 80.dp
        Box(modifier = Modifier
            .height(height)
            .weight(1f)
            .clip(RoundedCornerShape(15.dp))
            .background(if (active) colorResource(R.color.tab_active_background) else colorResource(R.color.list_screen_background))
            .clickableWithoutRipple {
                // This passes the card's own rating to onClick. The caller in Rating discards it
                // in favour of its captured value.
                onClick(rating)
            }){
            Column(modifier = Modifier.padding(start = 4.dp, top = if (hasFilter) 20.dp else 8.dp)) {
                Text(rating.place.intOrZero().toString(),
                    style = TextStyle(
                        fontFamily = FontFamily(Font(R.font.app_font_bold)),
                        fontSize = 12.sp,
                        color = textColor
                    ))
                // Unlike the team card, the arrow appears only when both place values are present.
                // The comparison below uses the values smart-cast from this null check.
                if (rating.place != null && rating.oldPlace != null) {
                    Image(
                        painter = painterResource(if (rating.place <= rating.oldPlace) R.drawable.ic_place_up else R.drawable.ic_place_down),
                        contentDescription = "place arrow",
                        modifier = Modifier.size(8.dp)
                    )
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = if (hasFilter) 20.dp else 0.dp, end = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.weight(1f))
                SoftwareAsyncImage(modifier = Modifier.size(30.dp).clip(CircleShape), model = user.avatar)
                Spacer(modifier = Modifier.height(6.dp))

                Text(text = user.fullName?:"-",
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(
                        fontFamily = FontFamily(Font(R.font.app_font_medium)),
                        fontSize = 10.sp,
                        color = textColor
                    ))
                Spacer(modifier = Modifier.weight(1f))
            }

            // Nomination label bar along the top edge of the card
            if(hasFilter)
                // The bar is the last child of the Box, so it is drawn over the top of the
                // columns. Its top corners are clipped to 15dp to match the card's rounded shape.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp)
                        .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
                        .background(colorResource(R.color.users_rating_header_background)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // hasFilter already guarantees a filter here. The "-" fallback applies only
                    // when the label itself is null.
                    Text(text = rating.filter?.label?:"-",
                        style = TextStyle(
                            fontFamily = FontFamily(Font(R.font.app_font_bold)),
                            fontSize = 8.sp,
                            color = colorResource(R.color.text_on_accent)
                        ))
                    Spacer(modifier = Modifier.width(2.dp))
                    // The small arrow is tinted with the same colour as the label text. Its empty
                    // content description gives it no spoken label.
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_down_small),
                        contentDescription = "",
                        modifier = Modifier.size(8.dp),
                        colorFilter = ColorFilter.tint(colorResource(R.color.text_on_accent))
                    )
                }
        }
    }
}
