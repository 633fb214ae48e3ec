/*
 * Renders a team progress statistics screen in Jetpack Compose: a header with the period range and
 * previous/next buttons, then a chart of per-day totals as bars with a curve of daily averages
 * drawn over them. TeamProgressStatsContent puts PeriodWidget and TeamStatistics inside a
 * pull-to-refresh box whose indicator follows state.isLoading. TeamStatistics computes one
 * maxValue from the largest item total and uses it to scale the grid labels, the bar heights and
 * the curve points, so all three share one vertical scale. Bars, curve and weekday labels each
 * start after a 30.dp gutter that matches the grid label width. Bars and weekday labels are both
 * 22.dp wide, with weighted spacers between them.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress.stats

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import com.belvovia.belvovia.compose.widgets.CircleIconButton
import com.belvovia.belvovia.compose.widgets.SmoothBezierCurve
import com.belvovia.belvovia.ui.challenges_step.team_progress.stats.model.TeamProgressStatsState
import com.belvovia.belvovia.ui.util.extensions.orZero
import com.belvovia.belvovia.ui.util.extensions.orZeroFloat as orZero
import org.joda.time.DateTime
import kotlin.math.roundToInt
import com.belvovia.belvovia.R

@Composable
internal fun ColumnScope.GridLine(label: String, type: GridLineType) {
    // The dash pattern is 10px drawn and then 10px gap, starting at phase 0. It is only used by
    // the DASHED branch.
    val pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
    val color = colorResource(R.color.dashed_line_gray)
    // The label takes a fixed 30.dp column, the same width as the gutter spacers in
    // TeamStatistics, so the lines start where the bars and curve start.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            label,
            modifier = Modifier.width(30.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = colorResource(R.color.stats_caption_gray),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.app_font_regular))
            )
        )

        // REGULAR draws a thin translucent solid bar. DASHED draws a stroke on a 3.dp canvas.
        // NO_LINE leaves only the label.
        when (type) {
            GridLineType.REGULAR -> Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .alpha(0.5f)
                    .background(color)
            )

            GridLineType.DASHED -> Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.dp)
            ) {
                // The stroke runs at y = 0, the top edge of the canvas, across its full measured
                // width.
                drawLine(
                    color = color,
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f),
                    pathEffect = pathEffect
                )
            }

            GridLineType.NO_LINE -> {}
            else -> {}
        }
    }

}

@Composable
internal fun TeamDayProgress(progress: Float, highlighted: Boolean) {
    // The outer box is a fixed 194.dp track. The inner fill is the track height times progress and
    // is pinned to the bottom, so progress 0.625 gives a bar about 121.dp tall. TeamStatistics
    // passes total / maxValue, so the tallest day gets exactly 1.0.
    Box(
        modifier = Modifier
            .width(22.dp)
            .height(194.dp)
            .alpha(0.8f)
            .clip(RoundedCornerShape(topStart = 5.dp, topEnd = 5.dp))
            .background(colorResource(R.color.card_surface))
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(194.dp.times(progress))
                .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                .background(
                    colorResource(
                        if (highlighted) R.color.progress_bar_highlighted else R.color.progress_bar_normal
                    )
                )
                .align(Alignment.BottomCenter)
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TeamProgressStatsContent(
    state: TeamProgressStatsState,
    onBack: () -> Unit,
    onPeriodSelected: (DateTime) -> Unit,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
) {

    // A pull gesture calls onBack. The refresh indicator stays visible while state.isLoading is
    // true.
    PullToRefreshBox(
        isRefreshing = state.isLoading,
        onRefresh = onBack,
        modifier = Modifier.fillMaxSize()
    ) {
        PeriodWidget(state = state, onNext = onNext, onPrevious = onPrevious)
        TeamStatistics(state)
    }
}

@Composable
internal fun PeriodWidget(
    state: TeamProgressStatsState,
    onNext: () -> Unit,
    onPrevious: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(
                text = stringResource(R.string.team_progress_stats_title),
                style = TextStyle(
                    color = colorResource(R.color.text_heading),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_regular))
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The result is "-" when either date is null. For example, the 3rd to the 9th of March
            // gives start "3" and end "9 March". The 28th of March to the 3rd of April gives "28
            // March" and "3 April". Both are joined by the date_range string, and month names
            // follow the default locale of Joda-Time.
            val period = state.periodStartDate?.let { startDate ->
                state.periodEndDate?.let { endDate ->
                    // The start month is shown only when it differs from the end month
                    val start =
                        startDate.toString(if (startDate.monthOfYear == endDate.monthOfYear) "d" else "d MMMM")
                    val end = endDate.toString("d MMMM")
                    stringResource(R.string.date_range, start, end)
                }
            } ?: "-"
            Text(
                text = period,
                style = TextStyle(
                    color = colorResource(R.color.period_text),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_regular))
                )
            )
        }
        // The weighted spacer takes the remaining width and pushes both buttons to the trailing
        // edge.
        Spacer(modifier = Modifier.weight(1f))
        // When no previous period exists, the button is dimmed to 0.8 alpha but stays clickable.
        // The click handler then does nothing.
        CircleIconButton(
            Modifier
                .size(44.dp)
                .alpha(if (state.isPreviousAvailable) 1.0f else 0.8f),
            R.drawable.ic_arrow_back_circle,
            R.color.text_on_accent,
            R.color.users_rating_header_background
        ) {
            if (state.isPreviousAvailable) onPrevious()
        }
        Spacer(modifier = Modifier.width(8.dp))
        // This reuses the back-arrow drawable rotated 180 degrees to point forward. It is dimmed
        // and guarded the same way, using isNextAvailable.
        CircleIconButton(
            Modifier
                .size(44.dp)
                .rotate(180f)
                .alpha(if (!state.isNextAvailable) 0.8f else 1.0f),
            R.drawable.ic_arrow_back_circle,
            R.color.text_on_accent,
            R.color.users_rating_header_background
        ) {
            if (state.isNextAvailable) onNext()
        }
    }
}

@Composable
internal fun TeamStatistics(state: TeamProgressStatsState) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Box {
            // maxValue is the largest item total as a Float. It is null when there are no items or
            // when the largest total is 0, so later divisions are skipped instead of dividing by
            // zero. For example, totals [2000, 8000, 5000] give 8000f.
            val maxValue =
                state.stats?.items?.maxByOrNull { it.total }?.let {
                    return@let if (it.total == 0) {
                        null
                    } else {
                        it.total.toFloat()
                    }
                }
            Column(
                modifier = Modifier
                    .height(194.dp)
                    .fillMaxWidth()
            ) {
                // Step between grid lines, in thousands
                val incrementStep = maxValue.orZero().div(4000)
                // This keeps the top 30.dp of the 194.dp area free before the first labelled line.
                Spacer(modifier = Modifier.height(30.dp))
                GridLine("${incrementStep.times(3).roundToInt()}K", GridLineType.DASHED)
                GridLine("${incrementStep.times(2).roundToInt()}K", GridLineType.REGULAR)
                GridLine("${incrementStep.roundToInt()}K", GridLineType.DASHED)
                GridLine("0", GridLineType.NO_LINE)
            }

            // This row is stacked over the grid in the same Box. Spacers with weight 1 go only
            // between bars, never after the last one, so the first and last bars sit at the row's
            // edges.
            Row {
                Spacer(modifier = Modifier.width(30.dp))
                state.stats?.items?.forEachIndexed { index, stats ->
                    TeamDayProgress(
                        progress = maxValue?.let {
                            // Each bar's height fraction is total / maxValue, for example 5000 /
                            // 8000 = 0.625. When maxValue is null, every bar gets 0.
                            stats.total.toFloat().div(it)
                        } ?: 0f,
                        highlighted = stats.total >= state.stats.targets.team
                    )
                    if (index != state.stats.items.lastIndex) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }

            Row(
                modifier = Modifier
                    .height(194.dp)
                    .fillMaxWidth()
            ) {
                // The size starts as Size.Zero and is filled in by onSizeChanged after layout.
                // Until that state change triggers recomposition, every point is computed from a
                // zero width and height.
                var chartSize by remember { mutableStateOf(Size.Zero) }
                Spacer(modifier = Modifier.width(30.dp))
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .onSizeChanged { chartSize = it.toSize() }
                ) {
                    // Average values as points of a curve across the chart area
                    val stepX = chartSize.width / (state.stats?.items?.size.orZero() - 1)
                    // Canvas y grows downward, so each y is the height minus the scaled average.
                    // With height 500, average 4000 and maxValue 8000, y is 250. When maxValue is
                    // null, every point lies on the bottom edge.
                    val points = state.stats?.items?.mapIndexed { index, stats ->
                        Offset(
                            index * stepX,
                            chartSize.height - (maxValue?.let { stats.average / it * chartSize.height }).orZero()
                        )
                    }
                    SmoothBezierCurve(points ?: emptyList())
                }
            }
        }

        // The padding comes before the background, so the baseline starts 24.dp in from the left.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .padding(start = 24.dp)
                .alpha(0.5f)
                .background(colorResource(R.color.dashed_line_gray))
        )

        // Weekday labels repeat the bar row's layout: the same 30.dp gutter, the 22.dp width and
        // weighted spacers only between items. This keeps each label centred under its bar.
        Row(modifier = Modifier.padding(top = 4.dp)) {
            Spacer(modifier = Modifier.width(30.dp))
            state.stats?.items?.forEachIndexed { index, stats ->
                Text(
                    text = DateTime.parse(stats.date).toString("EE").uppercase(),
                    modifier = Modifier.width(22.dp),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = colorResource(R.color.dashed_line_gray),
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.app_font_regular))
                    )
                )
                if (index != state.stats.items.lastIndex) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
internal fun TeamStatisticsLabels(color: Color, label: String) {
    // This is a legend row: an 18.dp circle filled with the given color, followed by the label, on
    // a rounded card-coloured background.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(R.color.card_surface))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(18.dp)
                .clip(CircleShape)
                .background(color)
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = label,
            style = TextStyle(
                color = colorResource(R.color.text_heading),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.app_font_regular))
            )
        )
    }
}
