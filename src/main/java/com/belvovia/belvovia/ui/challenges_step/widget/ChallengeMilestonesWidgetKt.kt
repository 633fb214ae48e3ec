/*
 * Draws a challenge's milestone track: a start icon, then one bar and icon per milestone, then a
 * final bar and a trophy, with an optional row of labels underneath. ChallengeMilestonesWidget
 * lays out the track and picks each piece's state from how many milestones are completed.
 * MilestoneIcon, MilestoneSeparator and MilestoneLabel only render the state and text they are
 * given. The isComplete flag switches between two forms: when true the track is full size, scrolls
 * sideways and shows labels; when false it is compact, keeps to the row width and has no labels.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import formatting.toKFormattedString

@Composable
fun ChallengeMilestonesWidget(
    milestones: ChallengeMilestones,
    isComplete: Boolean = true
) {
    // The children receive this inverted value as isCurrent, so isComplete = false yields the
    // small icons and the weighted bars.
    val isChallengeCompleted = !isComplete
    // Sideways scrolling is added only in the full form, so the compact track never scrolls.
    Row(
        modifier = Modifier.fillMaxWidth()
            .then(if (isComplete) Modifier.horizontalScroll(rememberScrollState()) else Modifier)
            .padding(horizontal = 18.dp, vertical = 0.dp)
    ) {
        Column {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                MilestoneIcon(R.drawable.ic_orbs, true, isChallengeCompleted )
                // A null milestone list leaves just the start icon, one bar and the trophy.
                milestones.milestones?.forEachIndexed { index, _ ->
                    val trueForIndex = milestones.completed > index
                    // Each bar takes the state of the milestone after it, so a bar is green only
                    // when that milestone is reached.
                    MilestoneSeparator(trueForIndex, isChallengeCompleted)
                    MilestoneIcon(
                        icon = if (trueForIndex) R.drawable.ic_check_orb else R.drawable.ic_flag,
                        isComplete = trueForIndex,
                        isCurrent = isChallengeCompleted
                    )
                }
                // The last bar and the trophy are always drawn as not reached, whatever completed
                // is.
                MilestoneSeparator(false, isChallengeCompleted)
                MilestoneIcon(R.drawable.ic_trophy, false, isChallengeCompleted )
            }
            if (isComplete) {
                Spacer(modifier = Modifier.height(16.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    MilestoneLabel(stringResource(R.string.level_1), null)
                    milestones.milestones?.forEach {
                        // The value is parsed as a number and divided by 1,000 before the K suffix
                        // is appended; "25000" becomes 25.0 before formatting. A null or
                        // non-numeric value is formatted as 0.0.
                        val pointStr =
                            (it.value?.toDoubleOrNull()?.div(1_000) ?: 0.0).toKFormattedString()
                        MilestoneLabel(
                            text = "${pointStr}K",
                            count = R.drawable.ic_points
                        )
                    }
                    // Together with the level label, this gives one label per icon above: start,
                    // each milestone, then the trophy.
                    MilestoneLabel(stringResource(R.string.repeatable), null)
                }
            }
        }
    }
}

@Composable
fun MilestoneIcon(
    @DrawableRes icon: Int,
    isComplete: Boolean,
    isCurrent: Boolean
) {
    // Reached icons get a green circle and the complete tint; all others get a grey circle and a
    // black tint.
    val backgroundCircleColor = if (isComplete) R.color.color_green_1 else R.color.color_gray_5
    val flagBackgroundColor = if (isComplete) R.color.color_icon_complete else R.color.color_black_4

    Box(
        modifier = Modifier
            .size(if (isCurrent) 18.dp else 36.dp)
            .clip(CircleShape)
            .background(colorResource(id = backgroundCircleColor)),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier.size(if (isCurrent) 8.dp else 18.dp),
            colorFilter = ColorFilter.tint(colorResource(id = flagBackgroundColor))
        )
    }
}

@Composable
fun MilestoneLabel(
    text: String,
    @DrawableRes count: Int?
) {
    Row(
        modifier = Modifier.width(90.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            style = TextStyle(
                color = colorResource(id = R.color.color_black_4),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.maven_pro_variable_font_wght))
            )
        )
        // The spacer and image are drawn only when a drawable is given, and the row stays 90dp
        // wide either way.
        if (count != null) {
            Spacer(modifier = Modifier.width(6.dp))
            Image(
                painter = painterResource(id = count),
                contentDescription = "",
                modifier = Modifier.size(14.dp),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.color_black_4))
            )
        }
    }
}

/**
 * Declared on RowScope so that the compact form can use weight, which means it can only be called
 * inside a Row.
 */
@Composable
fun RowScope.MilestoneSeparator(
    isComplete: Boolean,
    isCurrent: Boolean
) {
    // Uses the same green or grey rule as MilestoneIcon's circle.
    val backgroundColor = if (isComplete) R.color.color_green_1 else R.color.color_gray_5

    Box(
        modifier = Modifier
            .height(if (isCurrent) 4.dp else 6.dp)
            // In the compact form the separators share the remaining row width
            .then(if (isCurrent) Modifier.weight(1f) else Modifier.width(40.dp))
            .clip(RoundedCornerShape(50))
            .background(colorResource(id = backgroundColor))
    )
}
