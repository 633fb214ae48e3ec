/*
 * Lays out a team rating screen and a collapsible statistics card. RatingTeamContent paints a
 * full-screen background and places a PaginatedLazyColumn inside it. That list is driven by the
 * state's loading flag and forwards load-more, refresh and scroll-offset events to the caller's
 * callbacks. TeamStatistics shows one headline value and keeps its own expanded flag, revealing
 * the other statistics when tapped.
 */
package com.belvovia.belvovia.ui.rating.team

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.compose.widgets.PaginatedLazyColumn
import com.belvovia.belvovia.data.network.model.response.RatingModel
import com.belvovia.belvovia.data.network.model.response.RatingStatistics
import com.belvovia.belvovia.ui.rating.team.model.RatingTeamState
import kotlin.math.max
import com.belvovia.belvovia.R

/**
 * A team's rating screen: a statistics card at the top, then one row per member. A member's row
 * opens the member (navigateToMatch gets the user id).
 */
@Composable
fun RatingTeamContent(
    item: RatingTeamState,
    loadData: (Boolean) -> Unit,
    refreshData: () -> Unit,
    navigateUp: () -> Unit,
    navigateToMatch: (Int) -> Unit,
    onOffsetChange: (Int) -> Unit,
    OnExpandClick: (RatingModel) -> Unit,
) {
    // The outer Column only supplies the screen-wide background; the list inside does all
    // scrolling.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.list_screen_background))
    ) {
        // Arguments are passed by position, so their order must follow the widget's parameter
        // list. The load-more lambda always calls loadData with false.
        PaginatedLazyColumn(
            PaddingValues(),
            item.isLoading,
            { loadData(false) },
            refreshData,
            onOffsetChange,
        ) {
            // The team's statistics card, then its members; a member's row opens the member.
            RatingTeamLazyContent(
                state = item,
                onBack = navigateUp,
                onClick = { it.user?.id?.let(navigateToMatch) },
                onStatisticsClick = OnExpandClick,
            )
        }
    }
}

/**
 * Card with a header row that is always shown and a list of other statistics that appears only
 * while expanded. Tapping the card toggles between the two states.
 */
@Composable
fun TeamStatistics(
    statistics: RatingStatistics?,
    otherStatistics: List<RatingStatistics>,
) {
    // The flag starts collapsed and is kept by remember, so it survives recomposition but is reset
    // when the card leaves composition.
    var showStats by remember { mutableStateOf(false) }
    // Modifier order matters here. The 18dp padding comes before clip and background, so the card
    // is inset from the screen edges. The later padding pads the content inside the card. Because
    // the click modifier comes last, the tap area is the padded content region.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(colorResource(R.color.card_surface))
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)
            .clickableWithoutRipple {
                // Each tap flips the flag, which recomposes the arrow rotation and the expanded
                // block below.
                showStats = !showStats
            }
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.rating_team_title),
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.app_font_bold)),
                    fontSize = 20.sp,
                    color = colorResource(R.color.text_heading),
                )
            )
            // The weighted spacer takes the free width, pushing the value, logo and arrow to the
            // end of the row.
            Spacer(Modifier.weight(1.0f, true))
            // A null statistics object shows "-" instead of a value.
            Text(
                text = statistics?.value ?: "-",
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.app_font_bold)),
                    fontSize = 20.sp,
                    color = colorResource(R.color.text_heading),
                )
            )
            Spacer(Modifier.width(4.dp))
            // The placeholder drawable is tinted with the heading colour so it matches the text
            // beside it.
            SoftwareAsyncImage(
                Modifier.size(22.dp),
                R.drawable.ic_team_logo_placeholder,
                colorFilter = ColorFilter.tint(colorResource(R.color.text_heading)),
            )
            Spacer(Modifier.width(16.dp))
            // The arrow is rotated 180 degrees while expanded and 0 degrees while collapsed.
            Image(
                painter = painterResource(R.drawable.ic_arrow_expand),
                contentDescription = "",
                modifier = Modifier.rotate(if (showStats) 180.0f else 0.0f),
            )
        }
        // Rows exist only while expanded. With an empty otherStatistics, expanding adds just the
        // 10dp gap.
        if (showStats) {
            Spacer(Modifier.height(10.dp))
            for (statistic in otherStatistics) {
                // Indent width is 20dp times max(0, level - 2). Levels 1 and 2 get 0dp, level 3
                // gets 20dp and level 4 gets 40dp. The max keeps the width from going negative.
                Row {
                    // Nested statistics are indented by their level
                    Spacer(Modifier.width(20.dp * max(0, statistic.level - 2)))
                    // The weighted label fills the remaining width, so every value lines up at the
                    // row's end.
                    Text(
                        text = statistic.label,
                        modifier = Modifier.weight(1.0f, true),
                        style = TextStyle(
                            fontFamily = FontFamily(Font(R.font.app_font_regular)),
                            fontSize = 14.sp,
                            color = colorResource(R.color.text_heading),
                        )
                    )
                    Text(
                        text = statistic.value,
                        style = TextStyle(
                            fontFamily = FontFamily(Font(R.font.app_font_bold)),
                            fontSize = 14.sp,
                            color = colorResource(R.color.text_heading),
                        )
                    )
                }
            }
        }
    }
}
