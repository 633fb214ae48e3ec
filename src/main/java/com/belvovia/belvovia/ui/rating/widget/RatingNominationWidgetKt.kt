/*
 * Draws a rounded nomination card: a header row with the segment's icon, name and a round close
 * button, followed, when ratings exist, by a top-ratings list. RatingNominationWidget builds the
 * card and turns clicks inside it into its own callbacks, passing the nomination's segment along
 * where a callback needs it. Header is the reusable top row and reports taps on its close button
 * through onBack.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.data.network.model.response.RatingNominationFilter
import com.belvovia.belvovia.data.network.model.response.RatingNominationsResponse
import com.belvovia.belvovia.data.network.model.response.TournamentNominationModel
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

@Composable
fun Header(
    model: TournamentNominationModel,
    onBack: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is tinted white whatever its own colors are.
        SoftwareAsyncImage(
            modifier = Modifier.size(24.dp),
            model = model.icon,
            colorFilter = ColorFilter.tint(colorResource(id = R.color.color_white))
        )
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the name all width left after the fixed-size items, keeping the close
        // button at the row's end; a null name shows as a dash.
        Text(
            text = model.name ?: "-",
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = colorResource(id = R.color.color_white),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.app_font_bold))
            )
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Clip comes before background so the dark fill is drawn as a 30dp circle; a tap anywhere
        // in this box calls onBack.
        Box(
            modifier = Modifier
                .size(30.dp)
                .clip(CircleShape)
                .background(color = colorResource(id = R.color.color_dark_500))
                .clickableWithoutRipple {
                    onBack()
                },
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "arrow"
            )
        }
    }
}

@Composable
fun RatingNominationWidget(
    nomination: RatingNominationsResponse,
    onSegmentSelected: (TournamentNominationModel) -> Unit,
    onSegmentChanged: (Int) -> Unit,
    onFilterSelected: (RatingNominationFilter, TournamentNominationModel) -> Unit
) {
    // Clip precedes background so the card fill gets rounded corners, and padding follows
    // background so the spacing lies inside the colored area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(color = colorResource(id = R.color.color_rating_bg))
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Closing the header reports this nomination's own segment through onSegmentSelected.
        Header(
            model = nomination.segment,
            onBack = { onSegmentSelected(nomination.segment) }
        )
        Spacer(modifier = Modifier.height(16.dp))
        // When ratings is null only the header and spacer are shown. A user click forwards the
        // user's id to onSegmentChanged and is dropped if the user or id is null. A segment click
        // pairs the chosen filter with this nomination's segment.
        nomination.ratings?.also { ratings ->
            TopRatingsWidget(
                ratings = ratings,
                rating = nomination.self,
                onUserClicked = { rating -> rating.user?.id?.let(onSegmentChanged) },
                onTeamClicked = {},
                onSegmentClick = { onFilterSelected(it, nomination.segment) }
            )
        }
    }
}
