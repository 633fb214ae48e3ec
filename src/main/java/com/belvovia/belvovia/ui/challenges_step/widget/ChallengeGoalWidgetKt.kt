/*
 * Draws a group of challenge goal cards from a GoalResponse: one full-width card with a completion
 * badge, then a row of two equal-width cards. ChallengeGoalWidget takes the first progress entry,
 * rounds its total to an Int and passes it as badgeCount to ChallengeGoalWidgetBox. That box draws
 * a fixed-height rounded card, then the given content, then a badge image, and adds GoalCompletion
 * only when a count is present. ChallengeGoal lays out the inside of each card. GoalCompletion
 * extends BoxScope, so it can only be called inside the card's Box, where it aligns itself.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import kotlin.math.roundToInt
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.data.network.model.response.GoalResponse
import com.belvovia.belvovia.R

@Composable
fun ChallengeGoalWidget(response: GoalResponse?) {
    // A null response emits no layout at all.
    response ?: return

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Only the first entry the map yields is read. An empty map gives null, which flows
        // through total to a null badgeCount, so no completion text appears.
        val goalProgress = response.progress.entries.firstOrNull()?.value
        val total = goalProgress?.total

        // roundToInt rounds to the nearest Int, with ties going up, so 72.5 becomes 73 and 72.4
        // becomes 72. A NaN total throws IllegalArgumentException.
        ChallengeGoalWidgetBox(
            modifier = Modifier,
            content = {
                ChallengeGoal(
                    title = "",
                    value = "",
                    iconRes = 0,
                    backgroundRes = 0
                )
            },
            badgeCount = total?.roundToInt()
        )

        Spacer(modifier = Modifier.height(8.dp))

        Row {
            // Both cards use weight(1f), so they split the width left after the 8dp spacer
            // equally. weight comes from RowScope, so this modifier must be built inside the Row.
            ChallengeGoalWidgetBox(
                modifier = Modifier.weight(1f),
                content = {
                    ChallengeGoal(
                        title = "",
                        value = "",
                        iconRes = 0,
                        backgroundRes = 0
                    )
                }
            )
            Spacer(modifier = Modifier.width(8.dp))
            ChallengeGoalWidgetBox(
                modifier = Modifier.weight(1f),
                content = {
                    ChallengeGoal(
                        title = "",
                        value = "",
                        iconRes = 0,
                        backgroundRes = 0
                    )
                }
            )
        }
    }
}

@Composable
fun ChallengeGoalWidgetBox(
    modifier: Modifier,
    content: @Composable () -> Unit,
    badgeCount: Int? = null
) {
    // clip comes before background, so the fill takes the rounded shape. padding comes after
    // background, so the 8dp inset is still filled and the content sits inside it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(90.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(colorResource(id = R.color.card_surface))
            .padding(8.dp)
    ) {
        // Box stacks its children in call order, so the badge image and completion text paint over
        // the content.
        content()

        // The badge image is drawn whether or not a count exists.
        Image(
            painter = painterResource(id = R.drawable.ic_goal_badge),
            contentDescription = "",
            modifier = Modifier.align(Alignment.TopEnd)
        )

        // Only null hides the completion text; a count of 0 still shows.
        if (badgeCount != null) {
            GoalCompletion(percent = badgeCount)
        }
    }
}

@Composable
fun BoxScope.GoalCompletion(percent: Int) {
    Column(
        modifier = Modifier.align(Alignment.BottomEnd)
    ) {
        // percent is passed as a format argument to the string resource.
        Text(
            text = stringResource(id = R.string.percent_value, percent),
            textAlign = TextAlign.End,
            style = TextStyle(
                color = colorResource(id = R.color.accent_number_text),
                fontSize = 28.sp,
                fontFamily = FontFamily(Font(R.font.app_font_bold))
            )
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = stringResource(id = R.string.challenge_goal_label),
            textAlign = TextAlign.End,
            style = TextStyle(
                color = colorResource(id = R.color.text_caption),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.app_font_regular))
            )
        )
    }
}

@Composable
fun ChallengeGoal(
    title: String,
    value: String,
    iconRes: Int,
    backgroundRes: Int
) {
    // fillMaxSize takes the card's 90dp height minus 16dp of padding, leaving 74dp.
    Row(
        modifier = Modifier.fillMaxSize()
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = ""
        )
        Spacer(Modifier.width(8.dp))
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = title,
                style = TextStyle(
                    color = colorResource(id = R.color.text_heading),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_semibold))
                )
            )
            // The weighted spacer takes the column's leftover height, which pushes the value row
            // to the bottom.
            Spacer(Modifier.weight(1f))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = value,
                    style = TextStyle(
                        color = colorResource(id = R.color.text_heading),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.app_font_medium))
                    )
                )
                Spacer(Modifier.width(6.dp))
                // The tint recolors the 14dp image in the heading color.
                Image(
                    painter = painterResource(id = backgroundRes),
                    contentDescription = "",
                    modifier = Modifier.size(14.dp),
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.text_heading))
                )
            }
        }
        // The text column is weighted, so this fixed 20dp spacer always keeps a free strip at the
        // row's end.
        Spacer(Modifier.width(20.dp))
    }
}
