/*
 * Builds a step-rating screen in Jetpack Compose from a RatingStepsState. RatingStepsContent draws
 * a fixed top row with a back button, the user's avatar and name, then a LazyColumn whose content
 * comes from ratingStepsLazyContent. That list shows a title, a sticky column header from
 * StepsStickyHeader, and one DayStepsStatistics row per day, each followed by a divider. Back and
 * avatar taps are passed up as callbacks, and the avatar callback receives the user's id.
 */
package com.belvovia.belvovia.ui.rating.steps

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.rating.steps.model.RatingStepsState
import com.belvovia.belvovia.ui.rating.steps.model.StepStatisticsByDayUiModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.belvovia.belvovia.common.constants.TrackerType
import com.belvovia.belvovia.compose.widgets.BackButton
import com.belvovia.belvovia.compose.widgets.UserAvatar
import com.belvovia.core.extensions.formatWithSpaces
import com.belvovia.core.extensions.intOrZero
import formatting.surnameAndName
import java.util.Locale

/**
 * Adds the list entries in a fixed order: title, 12dp gap, sticky header, 24dp gap, day rows, then
 * a 150dp tail gap. stickyHeader is an experimental foundation API, which is why the opt-in is
 * needed. When state.stepsData is empty, only the title, header and gaps appear.
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun LazyListScope.ratingStepsLazyContent(
    state: RatingStepsState
) {
        // The title is an ordinary item, so it scrolls away while the header below stays pinned.
        item {
            Text(
                text = stringResource(R.string.last_steps_analysis),
                style = TextStyle(
                    color = colorResource(R.color.text),
                    fontSize = 22.sp,
                    fontFamily = FontFamily(Font(R.font.jura)),
                )
            )
        }
        item {
            Spacer(modifier = Modifier.height(12.dp))
        }

        // Once the title scrolls off, this header stays pinned at the top of the LazyColumn and
        // the day rows scroll beneath it.
        stickyHeader {
            StepsStickyHeader()
        }

        item {
            Spacer(modifier = Modifier.height(24.dp))
        }

        // Each element of stepsData gives one row. No key is passed, so rows are identified by
        // their position in the list.
        items(state.stepsData) { stepStatisticsByDay ->
            Column(horizontalAlignment = Alignment.Start) {
                DayStepsStatistics(stepStatisticsByDay)
                // Draws a 1dp full-width line under every day row, including the last one.
                Box(
                    Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(colorResource(id = R.color.divider), RectangleShape)
                )
            }
        }

        // Leaves 150dp of empty space after the last row, so the list can scroll past its final
        // divider.
        item {
            Spacer(modifier = Modifier.height(150.dp))
        }
}

@Composable
fun RatingStepsContent(
    state: RatingStepsState,
    onBackClick: () -> Unit,
    onAvatarClick: (Int) -> Unit,
) {
    // background comes before padding in the chain, so the 18dp and 24dp padded margins are
    // painted with the app background too.
    Column(
        modifier = Modifier
        .fillMaxSize()
        .background(color = colorResource(id = R.color.app_background), shape = RectangleShape)
        .padding(horizontal = 18.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BackButton(onClick = onBackClick, modifier = Modifier.size(40.dp))
            Spacer(modifier = Modifier.width(22.dp))
            // The avatar's click value is reduced to its id before it goes to the caller. The safe
            // call on the next line shows that state.user may be null.
            UserAvatar(user = state.user, onClick = { onAvatarClick(it.id) })
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = state.user?.fullName.surnameAndName(),
                style = TextStyle(
                    color = colorResource(R.color.color_E9EFF6),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.inter_regular)),
                ),
            )
        }
        Spacer(modifier = Modifier.height(20.dp))

        // ratingStepsLazyContent is an extension on LazyListScope, so it can only be called inside
        // this LazyColumn's content block.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth(1f)
        ) {
            ratingStepsLazyContent(state = state)
        }
    }
}

@Composable
fun DayStepsStatistics(statistics: StepStatisticsByDayUiModel) {
    // The row has a fixed 34dp height. The date, the points group and the steps count each have
    // weight 1. They share equally the width left after the unweighted parts: the 20dp steps icon,
    // the 2dp spacer and, when shown, the 20dp tracker icon.
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(34.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = statistics.date,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = colorResource(R.color.color_E9EFF6),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.inter_regular)),
            ),
        )
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null score is shown as "-" rather than an empty cell.
            Text(
                text = statistics.score?.toString() ?: "-",
                style = TextStyle(
                    color = colorResource(R.color.color_32EEA4),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.inter_bold)),
                ),
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The logo is tinted with the same colour as the score, so the number and the icon
            // read as one points value.
            Image(
                painter = painterResource(id = R.drawable.ic_app_logo_32),
                contentDescription = "points",
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.color_32EEA4)),
            )
        }
        Image(
            painter = painterResource(id = R.drawable.ic_steps),
            contentDescription = "",
            modifier = Modifier.size(20.dp),
        )
        Spacer(modifier = Modifier.width(2.dp))
        // A null totalSteps shows "-". Otherwise the value is formatted by formatWithSpaces before
        // display.
        Text(
            text = statistics.totalSteps?.formatWithSpaces() ?: "-",
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = colorResource(R.color.color_E9EFF6),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.inter_regular)),
            ),
        )
        // The tracker icon is shown only for days with recorded steps
        if (statistics.totalSteps.intOrZero() > 0) {
            // Two things can leave out the icon: fromSource may return null, or the result may
            // have no iconRes. In either case nothing is drawn. Without the icon's 20dp, the three
            // weighted columns share that width.
            TrackerType.fromSource(statistics.source)?.iconRes?.let {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                )
            }
        }
    }
}

@Composable
internal fun StepsStickyHeader() {
    // Modifier order matters here. The first background fills the full rectangle with the app
    // colour. clip then rounds the corners to 15dp, the header colour is painted only inside that
    // rounded shape, and padding is applied last. As a result, the corners outside the rounding
    // show the app background.
    Row(
        modifier = Modifier
            .background(color = colorResource(id = R.color.app_background), shape = RectangleShape)
            .fillMaxWidth(1f)
            .clip(RoundedCornerShape(15.dp))
            .background(color = colorResource(id = R.color.rating_header_background), shape = RectangleShape)
            .padding(horizontal = 18.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The header columns use weights 2, 2 and 3. On a 700px inner width, that gives 200px for
        // the date, 200px for points and 300px for steps. uppercase(Locale.ROOT) keeps the letter
        // casing the same whatever the device locale is.
        Text(
            text = stringResource(id = R.string.label_date).uppercase(Locale.ROOT),
            modifier = Modifier.weight(2f),
            style = TextStyle(
                color = colorResource(R.color.color_E9EFF6),
                fontSize = 10.sp,
                fontFamily = FontFamily(Font(R.font.inter_regular)),
            ),
        )
        Text(
            text = stringResource(id = R.string.label_points).uppercase(Locale.ROOT),
            modifier = Modifier.weight(2f),
            style = TextStyle(
                color = colorResource(R.color.color_E9EFF6),
                fontSize = 10.sp,
                fontFamily = FontFamily(Font(R.font.inter_regular)),
            ),
        )
        Text(
            text = stringResource(id = R.string.label_steps).uppercase(Locale.ROOT),
            modifier = Modifier.weight(3f),
            style = TextStyle(
                color = colorResource(R.color.color_E9EFF6),
                fontSize = 10.sp,
                fontFamily = FontFamily(Font(R.font.inter_regular)),
            ),
        )
    }
}
