/*
 * Draws one team's entry in a challenge rating list with Jetpack Compose. RatingChallengeWidget
 * picks a variant by infoIndex. One variant is a compact row with place, logo, name and score. The
 * other is a card that adds the team total and a milestone strip, and can expand to show milestone
 * count, team result and percent of the team target. The card takes its numbers from the first
 * team progress entry and the first challenge goal, and keeps its expanded flag in remembered
 * state. TextRow is the shared label-and-pill row used in the expanded details.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.data.network.model.response.ChallengeDetailsResponse
import com.belvovia.belvovia.data.network.model.response.RatingModel
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeMilestones
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeMilestonesWidget
import com.belvovia.core.extensions.intOrZero
import com.belvovia.core.extensions.formatWithSpaces
import kotlin.math.roundToInt

/**
 * Emits its Spacer, Row, Spacer and milestone widget with no container of its own, so the caller's
 * layout stacks them. In RatingChallengeSecondWidget that layout is a Column, so the pieces appear
 * vertically.
 */
@Composable
fun ChallengeTeamProgress(rating: RatingModel, milestones: ChallengeMilestones) {
    Spacer(modifier = Modifier.height(16.dp))
    Row(
        modifier = Modifier
            .padding(horizontal = 18.dp)
    ) {
        // Only the first entry of the team's progress values is read. With no team, no progress or
        // an empty collection this is null, and the total below goes through intOrZero before
        // being formatted into the string.
        val progress = rating.team?.progress?.values?.firstOrNull()
        Text(
            text = stringResource(R.string.rating_team_all_score_title),
            style = TextStyle(
                color = colorResource(R.color.text_heading),
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.app_font_medium))
            )
        )
        // Takes the free width so the total text sits at the row's end.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = stringResource(R.string.rating_team_all_score_text, progress?.total?.toInt().intOrZero().toString()),
            style = TextStyle(
                color = colorResource(R.color.text_heading),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.app_font_medium))
            )
        )
    }
    Spacer(modifier = Modifier.height(8.dp))
    ChallengeMilestonesWidget(milestones, false)
}

/**
 * Compact variant, chosen when infoIndex is 2. It has no click handling and no expanded state, and
 * ends with a 2dp divider.
 */
@Composable
fun RatingChallengeFirstWidget(rating: RatingModel) = Column {
    Spacer(modifier = Modifier.height(10.dp))
    Row(
        modifier = Modifier.padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RatingPlaceWidget(rating)
        SoftwareAsyncImage(
            Modifier
                .size(40.dp)
                .clip(CircleShape),
            rating.team?.logo
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = rating.team?.name ?: "-",
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = colorResource(R.color.text_heading),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.app_font_medium))
            )
        )
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(5.dp))
                .padding(horizontal = 6.dp, vertical = 4.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Joins score and title with a space, so score "120" and title "pts" read "120
                // pts". A null score shows "-", and a null title leaves just the score plus a
                // trailing space.
                Text(
                    text = "${rating.score?.score ?: "-"} ${rating.score?.title ?: ""}",
                    style = TextStyle(
                        color = colorResource(R.color.text_heading),
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.app_font_bold))
                    )
                )
            }
        }
    }
    Spacer(modifier = Modifier.height(16.dp))
    Box(
        modifier = Modifier
            .height(2.dp)
            .fillMaxWidth()
            .background(colorResource(R.color.divider_line), RectangleShape)
    )
}


/**
 * Expandable variant, chosen when infoIndex is 1. The whole card reports a milestone index when
 * tapped, and the score chip toggles the detail rows.
 */
@Composable
fun RatingChallengeSecondWidget(
    challengeDetailsResponse: ChallengeDetailsResponse,
    rating: RatingModel,
    onStepChallengeTeamClick: (stepId: Int) -> Unit
) {
    // Starts collapsed and is remembered only while this composable stays in composition, so it
    // resets when the item leaves and comes back.
    var expandedState by remember { mutableStateOf(false) }
    val teamProgress = rating.team?.progress?.values?.firstOrNull()
    // The highest reached milestone number, for example [1, 3, 2] gives 3. maxOrNull returns null
    // for an empty list, and that null and a missing progress both go through intOrZero.
    val milestoneIndex = teamProgress?.milestones?.maxOrNull().intOrZero()
    // Milestones come from the first goal only; any later goals in challengeDetailsResponse are
    // not read here.
    val milestones = challengeDetailsResponse.goals.firstOrNull()?.params?.milestones
    val milestonesCount = milestones?.size.intOrZero()
    Column(
        modifier = Modifier.clickableWithoutRipple {
            // The milestone index is what reaches the caller as the stepId argument.
            onStepChallengeTeamClick(milestoneIndex)
        }
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.padding(horizontal = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RatingPlaceWidget(rating)
            SoftwareAsyncImage(
                Modifier
                    .size(40.dp)
                    .clip(CircleShape),
                rating.team?.logo
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = rating.team?.name ?: "-",
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = colorResource(R.color.text_heading),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_medium))
                )
            )
            // This chip has its own click handler that flips expandedState, which shows or hides
            // the detail rows and turns the arrow.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(5.dp))
                    .padding(horizontal = 6.dp, vertical = 4.dp)
                    .clickableWithoutRipple { expandedState = !expandedState },
                contentAlignment = Alignment.Center
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = rating.score?.score ?: "-",
                        style = TextStyle(
                            color = colorResource(R.color.text_heading),
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.app_font_bold))
                        )
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    SoftwareAsyncImage(
                        Modifier.size(12.dp),
                        rating.score?.icon,
                        colorFilter = ColorFilter.tint(colorResource(R.color.icon_tint_dark))
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // Arrow pointing down when collapsed and up when expanded
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_down_small),
                        contentDescription = "",
                        modifier = Modifier
                            .size(16.dp)
                            .rotate(if (!expandedState) 90f else 270f)
                    )
                }
            }
        }
        // Passes an empty list when the goal has no milestones. The completed count is the same
        // milestoneIndex used for the click and the progress text.
        ChallengeTeamProgress(
            rating,
            ChallengeMilestones(
                milestones = milestones ?: emptyList(),
                completed = milestoneIndex
            )
        )
        // Detail rows are composed only while expanded, so their strings and percent are computed
        // only then.
        if (expandedState) {
            Spacer(modifier = Modifier.height(16.dp))
            // With milestoneIndex 3 and five milestones, the format arguments are "3" and "5".
            TextRow(
                text = stringResource(R.string.challenge_milestones_title),
                subtext = stringResource(R.string.challenge_milestone_progress, milestoneIndex.toString(), milestonesCount.toString())
            )
            Spacer(modifier = Modifier.height(8.dp))
            TextRow(
                text = stringResource(R.string.challenge_team_result_title),
                subtext = teamProgress?.value.formatWithSpaces(),
                icon = R.drawable.ic_steps_small
            )
            Spacer(modifier = Modifier.height(8.dp))
            val teamValue = teamProgress?.value.intOrZero()
            // Both team value and team target pass through intOrZero, so a missing goal or params
            // gives a target of 0.
            val targetTeam = challengeDetailsResponse.goals.firstOrNull()?.params?.targetTeam.intOrZero()
            // Team progress in percent of the team target
            val percent = if (targetTeam == 0) 0 else (teamValue.toFloat() / targetTeam * 100).roundToInt()
            // The 0 target case is caught before dividing. Otherwise, for example, 4500 of 6000
            // gives 75 and 9000 of 6000 gives 150, since the result is not capped at 100. The
            // percent reuses the rating_team_all_score_text format string used for the team total.
            TextRow(
                text = stringResource(R.string.challenge_team_progress_title),
                subtext = stringResource(R.string.rating_team_all_score_text, percent.toString())
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // This variant ends with a 4dp divider, against 2dp in the compact variant.
        Box(
            modifier = Modifier
                .height(4.dp)
                .fillMaxWidth()
                .background(colorResource(R.color.divider_line), RectangleShape)
        )
    }

}

/**
 * Nothing is drawn when challengeDetailsResponse is null, even for infoIndex 2, whose variant does
 * not use it. Any infoIndex other than 1 or 2 also draws nothing.
 */
@Composable
fun RatingChallengeWidget(
    challengeDetailsResponse: ChallengeDetailsResponse?,
    rating: RatingModel,
    infoIndex: Int,
    onStepChallengeTeamClick: (stepId: Int) -> Unit
) {
    if (challengeDetailsResponse == null) return
    when (infoIndex) {
        1 -> RatingChallengeSecondWidget(
            challengeDetailsResponse,
            rating,
            onStepChallengeTeamClick = onStepChallengeTeamClick
        )

        2 -> RatingChallengeFirstWidget(
            rating
        )
    }
}

/**
 * The label sits on the left and the value pill is pushed to the row's end. The optional icon is a
 * drawable resource id, drawn after the text and tinted with the heading color.
 */
@Composable
fun TextRow(text: String, subtext: String, icon: Int? = null) {
    Row(
        modifier = Modifier
            .padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            style = TextStyle(
                color = colorResource(R.color.text_heading),
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.app_font_medium))
            )
        )
        Spacer(modifier = Modifier.weight(1f))
        // Clip comes before background so the card colour fills only the 15dp rounded shape.
        // Padding comes after both, so it adds space inside the pill rather than around it.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(15.dp))
                .background(colorResource(R.color.card_surface), RectangleShape)
                .padding(horizontal = 8.dp, vertical = 4.dp)
        ) {
            Text(
                text = subtext,
                style = TextStyle(
                    color = colorResource(R.color.text_heading),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_medium))
                )
            )
            // Without an icon no spacer is added either, so the pill hugs the text.
            if (icon != null) {
                Spacer(modifier = Modifier.width(6.dp))
                Image(
                    painter = painterResource(icon),
                    contentDescription = "",
                    modifier = Modifier.size(14.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.text_heading))
                )
            }
        }
    }
}
