/*
 * Builds a Compose screen of team step indicators for one chosen period. A pull-to-refresh
 * container stacks a period-type selector, a period label with previous/next arrows, a step-scale
 * header and a ranked user row. Each composable here is stateless: it reads a
 * TeamProgressIndicatorsState and reports taps through callbacks handed down from
 * TeamProgressIndicatorsContent. The caller therefore owns every state change, including the
 * loading flag that drives the refresh spinner.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress.indicators

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple
import com.belvovia.belvovia.compose.widgets.CircleIconButton
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.data.network.model.response.UserIndicatorResponse
import com.belvovia.belvovia.ui.challenges_step.team_progress.indicators.model.TeamProgressIndicatorsState
import com.belvovia.core.extensions.formatWithSpaces
import kotlin.math.roundToInt

/**
 * Top-level screen entry. The state's fields are read by the child composables, and each child
 * gets only the callbacks it needs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TeamProgressIndicatorsContent(
    state: TeamProgressIndicatorsState,
    onPeriodSelected: (TeamProgressIndicatorsState.PeriodType) -> Unit,
    onRefresh: () -> Unit,
    onIndicatorClick: (UserIndicatorResponse) -> Unit,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onShowAll: () -> Unit,
) {
    // The spinner follows state.isLoading, so it also shows for loads the user did not start by
    // pulling. After onRefresh the caller must set isLoading back to false, or the spinner stays
    // visible.
    PullToRefreshBox(
        isRefreshing = state.isLoading,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
    ) {
        // Children are laid out top to bottom in the order declared: selector, period label, scale
        // header, then the user row.
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            PeriodTypeSelector(
                periodType = state.periodType,
                onSelect = onPeriodSelected,
            )
            PeriodWidget(
                state = state,
                onPrevious = onPrevious,
                onNext = onNext,
            )
            TableHeader(
                state = state,
            )

            // Nothing is shown while userIndicators is empty. Otherwise the first entry is shown
            // as rank 1 with an empty bar.
            state.userIndicators.firstOrNull()?.let { first ->
                UserInfo(
                    index = 0,
                    progress = 0f,
                    response = first,
                )
            }
        }
    }
}

/**
 * Renders one tab per PeriodType entry, in the enum's declaration order. The tab whose type equals
 * periodType is highlighted. Tapping any tab, including the one already selected, calls onSelect
 * with that tab's type.
 */
@Composable
fun PeriodTypeSelector(
    periodType: TeamProgressIndicatorsState.PeriodType,
    onSelect: (TeamProgressIndicatorsState.PeriodType) -> Unit
) = Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
) {
    // weight(1f) on each tab splits the row width equally among all entries, with 8dp gaps between
    // them.
    TeamProgressIndicatorsState.PeriodType.entries.forEach { type ->
        val selected = type == periodType
        // A selected tab gets a transparent border and a white fill. Unselected tabs get a gray
        // border on the screen's background colour.
        Box(
            modifier = Modifier
                .weight(1f)
                .border(
                    width = 1.dp,
                    color = colorResource(id = if (selected) android.R.color.transparent else R.color.gray),
                    shape = RoundedCornerShape(if (selected) 25.dp else 15.dp),
                )
                .clip(RoundedCornerShape(25.dp))
                .background(colorResource(id = if (selected) R.color.white else R.color.background))
                .padding(
                    vertical = 10.dp,
                )
                .clickableWithoutRipple { onSelect(type) },
            contentAlignment = Alignment.Center,
        ) {
            // The label comes from the entry's own stringRes, so every PeriodType entry needs a
            // valid string resource.
            Text(
                text = stringResource(type.stringRes),
                style = TextStyle(
                    color = colorResource(id = if (selected) R.color.colorPrimary else R.color.textDefault),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.semibold)),
                )
            )
        }
    }
}

/**
 * Shows which dates the current period covers. For DAY and WEEK it also shows arrows that step
 * backwards or forwards. The arrows only forward taps; the caller decides what the next period is.
 */
@Composable
fun PeriodWidget(
    state: TeamProgressIndicatorsState,
    onNext: () -> Unit,
    onPrevious: () -> Unit,
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(
            end = 2.dp,
        ),
    verticalAlignment = Alignment.CenterVertically,
) {
    // The label format depends on the period type, and each branch reads different date fields
    // from the state.
    Text(
        text = when (state.periodType) {
            // A DAY label gives the day number, full month name and weekday. It is blank when
            // periodStartDate is null.
            TeamProgressIndicatorsState.PeriodType.DAY -> state.periodStartDate?.toString("d MMMM, EEEE") ?: ""
            TeamProgressIndicatorsState.PeriodType.WEEK -> {
                val startDate = state.periodStartDate
                val endDate = state.periodEndDate
                // A range is shown only when both ends are known. If either one is null, the label
                // is a single dash.
                when {
                    startDate != null && endDate != null -> {
                        val dateFormat = when {
                            // When both dates fall in the same month, the start shows only
                            // the day number. Otherwise both ends carry the month name.
                            startDate.monthOfYear == endDate.monthOfYear -> "d"
                            else -> "d MMMM"
                        }
                        // For example, a week from the 3rd to the 9th of one month renders as "3"
                        // and "9 <month>". A week from the 28th to the 3rd of the next month
                        // renders as "28 <month>" and "3 <month>". The template resource joins the
                        // two parts.
                        stringResource(
                            R.string.team_progress_date_range,
                            startDate.toString(dateFormat),
                            endDate.toString("d MMMM")
                        )
                    }
                    else -> "-"
                }
            }
            // ALL ignores the period dates and shows the whole challenge span. Both challenge
            // dates are formatted without a null check.
            TeamProgressIndicatorsState.PeriodType.ALL -> stringResource(
                R.string.challenge_dates_format,
                state.challengeStartDate.toString("d MMMM"),
                state.challengeEndDate.toString("d MMMM")
            )
        },
        style = TextStyle(
            color = colorResource(id = R.color.textDefault),
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.semibold)),
        )
    )
    // The weighted spacer takes all leftover width, which pins the arrows to the row's end.
    Spacer(
        modifier = Modifier
            .weight(1f)
    )
    // Arrows appear for every type except ALL.
    if (state.periodType != TeamProgressIndicatorsState.PeriodType.ALL) {
        // An unavailable direction is drawn at 0.8 alpha and still receives taps. Its click
        // handler simply skips the callback, so onPrevious is called only while
        // isPreviousAvailable is true.
        CircleIconButton(
            modifier = Modifier
                .size(44.dp)
                .alpha(if (state.isPreviousAvailable) 1f else 0.8f),
            R.drawable.ic_arrow_back,
            R.color.colorPrimary,
            R.color.white,
            onClick = { if (state.isPreviousAvailable) onPrevious() },
        )
        // The next button uses the same rule, checking isNextAvailable before calling onNext.
        Spacer(
            modifier = Modifier.width(8.dp)
        )
        // The same arrow icon, turned around to point forward
        CircleIconButton(
            modifier = Modifier
                .size(44.dp)
                .rotate(180f)
                .alpha(if (!state.isNextAvailable) 0.8f else 1f),
            R.drawable.ic_arrow_back,
            R.color.colorPrimary,
            R.color.white,
            onClick = { if (state.isNextAvailable) onNext() },
        )
    }
}

/**
 * Shows the average label on the left and a 180dp step scale on the right. The scale has six
 * equal-width labels running from zero to maxStepsValue.
 */
@Composable
fun TableHeader(
    state: TeamProgressIndicatorsState,
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(
            vertical = 16.dp,
        )
        .background(colorResource(id = R.color.background)),
) {
    Text(
        text = stringResource(R.string.team_progress_average),
        style = TextStyle(
            color = colorResource(id = R.color.textDefault),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.regular)),
        )
    )
    Spacer(
        modifier = Modifier
            .weight(1f)
    )
    Row(
        modifier = Modifier
            .width(180.dp)
    ) {
        // Scale labels in thousands of steps, six marks from zero to the maximum
        val value = state.maxStepsValue / 5000f
        // The gap between marks is maxStepsValue / 5000, in thousands. For 25000 the labels are
        // 0K, 5K, 10K, 15K, 20K and 25K. For 12000 the gap is 2.4 and rounding gives 0K, 2K, 5K,
        // 7K, 10K and 12K. A maxStepsValue of 0 makes every label "0K".
        for (i in 0..5) {
            Text(
                text = (i * value).roundToInt().toString() + "K",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(id = R.color.white_60),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.regular)),
                )
            )
        }
    }
}

/**
 * One ranked row. index is zero-based and shown as index + 1. progress sets what fraction of the
 * bar is filled.
 */
@Composable
fun UserInfo(index: Int, progress: Float, response: UserIndicatorResponse) = Row(
    modifier = Modifier
        .fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically,
) {
    Text(
        text = "${index + 1}",
        style = TextStyle(
            color = colorResource(id = R.color.textDefault),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.semibold)),
        )
    )
    Spacer(
        modifier = Modifier
            .width(8.dp)
    )
    // The avatar is cropped to a 36dp circle.
    SoftwareAsyncImage(
        model = response.user.avatar,
        modifier = Modifier
            .size(36.dp)
            .clip(CircleShape)
    )
    Spacer(
        modifier = Modifier
            .width(12.dp)
    )
    // For firstName "Anna" and lastName "Smith" this shows "A.Smith". An empty firstName leaves
    // only the last name.
    Text(
        text = response.user.firstName.firstOrNull()?.let { firstLetter -> "$firstLetter." + response.user.lastName }
            ?: response.user.lastName,
        style = TextStyle(
            color = colorResource(id = R.color.textDefault),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.regular)),
        )
    )
    // The weighted spacer pushes the progress bar to the row's end.
    Spacer(
        modifier = Modifier
            .weight(1f)
    )
    // This is the fixed 160dp track, and the filled box is drawn on top of it.
    Box(
        modifier = Modifier
            .height(22.dp)
            .width(160.dp)
            .clip(RoundedCornerShape(50.dp))
            .background(colorResource(id = R.color.unactiveBackground))
    ) {
        // The fill width is 160dp times progress, so 0.25 gives 40dp and 0.5 gives 80dp. From 0.5
        // upwards the fill switches from unactiveText to secondaryRed.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(160.dp * progress)
                .clip(RoundedCornerShape(50.dp))
                .background(
                    colorResource(id = if (progress >= 0.5f) R.color.secondaryRed else R.color.unactiveText)
                )
        ) {
            // The value is aligned to the end of the filled part, 8dp in, so it moves with the
            // bar's length rather than staying at the track's end.
            Text(
                text = response.value.formatWithSpaces(),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 8.dp),
                style = TextStyle(
                    color = colorResource(id = R.color.colorPrimary),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.semibold)),
                )
            )
        }
    }
}
