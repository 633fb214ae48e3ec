/*
 * Compose building blocks for a challenge screen: spacing separators, a bonus row, label-and-chip
 * rows for team goals and results, and a card showing the challenge's timing. ChallengeTimeWidget
 * is the entry point for the timing card. It parses two date strings, then shows either
 * ChallengeTimeNotStarted (a countdown that ticks every second) or ChallengeTimeInProgress
 * (days-left text, a progress bar and the two dates). Apart from that countdown, the widgets hold
 * no state; they draw text, colours and fonts from resources, and the bonus and result widgets
 * turn their fields into text through resolveString on the current Context. The separators and
 * time widgets emit several siblings with no wrapper, so the caller's layout decides how those
 * pieces stack.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import android.util.Log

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.delay

import org.joda.time.DateTime
import org.joda.time.Days

import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.widgets.LinearProgressBar as ProgressBar
import com.belvovia.core.utils.resolveString

/**
 * Emits three siblings with no layout of its own: a 24dp gap, a 1dp full-width rule and another
 * 24dp gap. They stack vertically only when the caller places this inside a Column.
 */
@Composable
fun ChallengeBlockSeparator() {
    val modifier = Modifier
    Spacer(modifier = modifier.height(24.dp))
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(color = colorResource(id = R.color.gray_superlight))
    )
    Spacer(modifier = modifier.height(24.dp))
}

/**
 * Heavier counterpart of ChallengeBlockSeparator: an 8dp band with 32dp gaps above and below. It
 * follows the same rule that the caller's layout does the stacking.
 */
@Composable
fun ChallengeSectionDivider() {
    val modifier = Modifier
    Spacer(modifier = modifier.height(32.dp))
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(8.dp)
            .background(color = colorResource(id = R.color.gray_superlight))
    )
    Spacer(modifier = modifier.height(32.dp))
}

/**
 * The current flag switches the whole palette. When true, the row has a yellow background, black
 * text and the bare amount. When false, it has a light teal background, a teal title and a
 * yellow_dark amount prefixed with "+".
 */
@Composable
fun ChallengeBonusWidget(
    bonus: ChallengeBonus,
    current: Boolean,
) {
    val modifier = Modifier
    // RoundedCornerShape(15) is the Int overload, so the corners are 15 percent of the row's
    // smaller side and scale with its height instead of being a fixed dp radius.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(15)
            )
            .background(
                color = colorResource(
                    id = if (current) R.color.yellow else R.color.teal_superlight
                )
            )
            .padding(
                vertical = 12.dp, horizontal = 12.dp
            )
    ) {
        val bonusLabel = LocalContext.current.resolveString(bonus.title)
        Text(
            text = bonusLabel,
            style = TextStyle(
                fontFamily = FontFamily(Font(R.font.ubuntu_bold)),
                fontSize = 16.sp,
                color = colorResource(
                    id = if (current) R.color.black else R.color.teal
                )
            )
        )

        // With fill set to true, the weighted Spacer takes all the width left after both texts are
        // measured, which pushes the amount to the right edge.
        Spacer(modifier = modifier.weight(1f, true))
        val bonusAmount = LocalContext.current.resolveString(bonus.value)
        // For example, a value that resolves to "50" shows as "50" on the current bonus and as
        // "+50" on any other.
        val bonusAmountLabel = if (current) {
            bonusAmount
        } else {
            "+$bonusAmount"
        }

        Text(
            text = bonusAmountLabel,
            style = TextStyle(
                fontFamily = FontFamily(Font(R.font.ubuntu_medium)),
                fontSize = 16.sp,
                color = colorResource(
                    id = if (current) R.color.black else R.color.yellow_dark
                )
            )
        )

    }
}

/**
 * Unlike the bonus and result widgets, this one takes strings that are already resolved. It puts
 * the text on the left and a light teal chip on the right, holding the value followed by a flag
 * icon. Both rows centre their children vertically, so the 16sp texts line up with the 18dp icon.
 */
@Composable
fun ChallengeTeamGoalWidget(
    text: String,
    value: String,
) {
    val modifier = Modifier
    val alignment = Alignment
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = alignment.CenterVertically
    ) {
        Text(
            text = text,
            style = TextStyle(
                fontFamily = FontFamily(Font(R.font.ubuntu_bold)),
                fontSize = 16.sp,
                color = colorResource(id = R.color.teal)
            )
        )

        Spacer(modifier = modifier.weight(1f, true))
        Row(
            modifier = modifier
                .clip(
                    RoundedCornerShape(15)
                )
                .background(color = colorResource(id = R.color.teal_superlight))
                .padding(
                    vertical = 6.dp, horizontal = 12.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = alignment.CenterVertically
        ) {
            Text(
                text = value,
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.ubuntu_bold)),
                    fontSize = 16.sp,
                    color = colorResource(id = R.color.teal)
                )
            )

            Spacer(modifier = modifier.width(6.dp))
            Icon(
                modifier = modifier.size(18.dp),
                painter = painterResource(id = R.drawable.flag),
                contentDescription = "",
                tint = colorResource(id = R.color.teal)
            )

        }

    }
}

/**
 * Uses the same label-and-chip layout as ChallengeTeamGoalWidget, but reads title and value
 * through resolveString and takes its icon from the result rather than a fixed flag. Neither row
 * sets a vertical alignment, so children sit at the default top alignment.
 */
@Composable
fun ChallengeTeamResultWidget(
    result: ChallengeTeamResult,
) {
    val modifier = Modifier
    Row(
        modifier = modifier
            .fillMaxWidth()
    ) {
        val challengeName = LocalContext.current.resolveString(result.title)
        Text(
            text = challengeName,
            style = TextStyle(
                fontFamily = FontFamily(Font(R.font.ubuntu_bold)),
                fontSize = 16.sp,
                color = colorResource(id = R.color.teal)
            )
        )

        Spacer(modifier = modifier.weight(1f, true))
        Row(
            modifier = modifier
                .clip(
                    RoundedCornerShape(15)
                )
                .background(color = colorResource(id = R.color.teal_superlight))
                .padding(
                    vertical = 6.dp, horizontal = 12.dp
                ),
            horizontalArrangement = Arrangement.Start
        ) {
            val highlight = LocalContext.current.resolveString(result.value)
            Text(
                text = highlight,
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.ubuntu_bold)),
                    fontSize = 16.sp,
                    color = colorResource(id = R.color.teal)
                )
            )

            // The spacer and icon are added only when icon is set, so a chip without an icon
            // has no trailing gap.
            result.icon?.let { resultIconResId ->
                Spacer(modifier = modifier.width(8.dp))
                Icon(
                    modifier = modifier.size(18.dp),
                    painter = painterResource(id = resultIconResId),
                    contentDescription = "",
                    tint = colorResource(id = R.color.teal)
                )

            }

        }

    }
}

/**
 * Draws three stacked siblings meant for a Column: a days-left line, a progress bar, and a row
 * with the start date on the left and the end date on the right. The current time is read fresh on
 * each recomposition, and nothing here schedules one.
 */
@Composable
fun ChallengeTimeInProgress(
    startTime: DateTime,
    endTime: DateTime,
) {
    val modifier = Modifier
    // Days.daysBetween counts whole days and drops any remainder, so both totalDays and dayLeft
    // are truncated.
    val totalDays = Days.daysBetween(startTime, endTime).days
    val dayLeft = Days.daysBetween(DateTime(), endTime).days
    // For a 10-day challenge with 2.5 days left, dayLeft is 2 and progress is 1 - 2/10 = 0.8.
    // coerceAtLeast(1) keeps the divisor at least 1 when start and end are under a day apart:
    // totalDays of 0 becomes 1. Once the current time is no longer before endTime, the when pins
    // progress at 1.
    val progress = when {
        DateTime().isBefore(endTime) -> {
            1f - dayLeft.toFloat() / totalDays.coerceAtLeast(1)
        }
        else -> 1f
    }

    // The days phrase is passed as the argument of timeLeft. dayLeft serves both as the quantity
    // that picks the plural form and as the number formatted into it.
    Text(
        text = stringResource(
            R.string.timeLeft,
            pluralStringResource(R.plurals.days, dayLeft, dayLeft)
        ),
        style = TextStyle(
            fontFamily = FontFamily(Font(R.font.ubuntu_medium)),
            fontSize = 16.sp,
            color = colorResource(id = R.color.teal)
        )
    )

    Spacer(modifier = modifier.height(16.dp))
    ProgressBar(progress)
    Spacer(modifier = modifier.height(8.dp))
    // Each date label gets weight 1, so each takes half the row. The start date keeps the default
    // start alignment and the end date is pushed right with TextAlign.End, so they sit under the
    // two ends of the bar.
    Row(
        modifier = modifier
            .fillMaxWidth()
    ) {
        Text(
            modifier = modifier
                .weight(1f, true),
            text = startTime.toString("dd MMM"),
            style = TextStyle(
                fontFamily = FontFamily(Font(R.font.ubuntu_medium)),
                fontSize = 12.sp,
                color = colorResource(id = R.color.teal)
            )
        )

        Text(
            modifier = modifier
                .weight(1f, true),
            text = endTime.toString("dd MMM"),
            style = TextStyle(
                fontFamily = FontFamily(Font(R.font.ubuntu_medium)),
                fontSize = 12.sp,
                color = colorResource(id = R.color.teal)
            ),
            textAlign = TextAlign.End
        )

    }

}

/**
 * Draws the pre-start state: the formatted start date with a yellow_dark badge, a waiting message,
 * and a live days-plus-clock countdown driven by a remembered DateTime that a coroutine
 * decrements.
 */
@Composable
fun ChallengeTimeNotStarted(
    time: DateTime,
) {
    val modifier = Modifier
    // The state's millis equal the start time's millis minus the current millis, which is the time
    // remaining before start. remember has no key, so the value is computed once when the widget
    // enters composition, and a later change to time does not reset it.
    var currentTime by remember {
        mutableStateOf(time.minus(DateTime().millis))
    }

    // Ticks the displayed countdown once per second
    LaunchedEffect(Unit) {
        // The loop runs until LaunchedEffect leaves composition and its coroutine is cancelled.
        // Each pass subtracts exactly one second instead of re-reading the clock, so the shown
        // value follows the number of ticks.
        while (true) {
            delay(1000L)
            currentTime = currentTime.minusSeconds(1)
        }
    }

    // daysBetween from currentTime to currentTime plus its own millis measures whole days in the
    // remaining duration, and 2 is added. For example, 3 days and 5 hours remaining gives 3 + 2 =
    // 5.
    val daysToGo = Days.daysBetween(currentTime, currentTime.plus(currentTime.millis)).days + 2
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The "MMMM" pattern writes the full month name in the default locale, unlike the
        // abbreviated "dd MMM" used in ChallengeTimeInProgress.
        val dateString = time.toString("d MMMM yyyy")
        val startTimeStamp = stringResource(
            R.string.startLabel,
            dateString
        )
        Text(
            text = startTimeStamp,
            style = TextStyle(
                fontFamily = FontFamily(Font(R.font.ubuntu_medium)),
                fontSize = 16.sp,
                color = colorResource(id = R.color.teal)
            )
        )

        Spacer(modifier = modifier.weight(1f, true))
        Box(
            modifier = modifier
                .clip(
                    RoundedCornerShape(15)
                )
                .background(color = colorResource(id = R.color.yellow_dark))
                .padding(
                    vertical = 5.dp, horizontal = 8.dp
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.untilLabel),
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.ubuntu_medium)),
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.white)
                )
            )

        }

    }

    Spacer(modifier = modifier.height(16.dp))
    Text(
        text = stringResource(
            R.string.waitToStartChallenge
        ),
        style = TextStyle(
            fontFamily = FontFamily(Font(R.font.ubuntu_bold)),
            fontSize = 16.sp,
            color = colorResource(id = R.color.teal)
        )
    )

    Spacer(modifier = modifier.height(6.dp))
    // The hour, minute and second part comes from formatting currentTime itself, whose millis hold
    // the remaining duration, so it changes on every tick, while daysToGo is recomputed from the
    // same state.
    Text(
        text = pluralStringResource(R.plurals.days, daysToGo, daysToGo) + " ${
            (currentTime.toString("HH:mm:ss"))
        }",
        style = TextStyle(
            fontFamily = FontFamily(Font(R.font.ubuntu_medium)),
            fontSize = 18.sp,
            color = colorResource(id = R.color.teal)
        )
    )

}

/**
 * Both strings are parsed before anything is drawn. If either fails, the widget emits nothing;
 * otherwise it wraps one of the two time views in a light teal rounded card.
 */
@Composable
fun ChallengeTimeWidget(
    startTime: String?,
    endTime: String?,
) {
    val modifier = Modifier
    // Read once per composition and used only to choose the branch below.
    val currentTime = DateTime()
    // Both strings are parsed in one try, so a single bad string discards both. Any Exception is
    // logged and turned into null to null, which makes the pair Pair<DateTime?, DateTime?> and
    // lets the null check below smart-cast.
    val (start, end) = try {
        val start = DateTime.parse(startTime)
        val end = DateTime.parse(endTime)
        start to end
    } catch (e: Exception) {
        Log.e("ChallengeTimeWidget", "cannot parse date $startTime $endTime $e")
        null to null
    }

    // Returning here emits no UI at all, so the caller gets no card when parsing failed.
    if (start == null || end == null) return
    Column(
        modifier = modifier
            .clip(
                RoundedCornerShape(15)
            )
            .background(color = colorResource(id = R.color.teal_superlight))
            .padding(
                vertical = 16.dp, horizontal = 16.dp
            )
    ) {
        // Only a current time strictly before start counts as not started; a time equal to start
        // already shows the in-progress view.
        if (currentTime.isBefore(start)) {
            ChallengeTimeNotStarted(
                time = start
            )
        } else {
            ChallengeTimeInProgress(
                startTime = start,
                endTime = end
            )
        }

    }
}
