/*
 * Draws the step challenge detail screen, choosing between a join view (cover photo, goals, dates,
 * description, first-goal scoring, join button) and a member view (goals, dates, action buttons,
 * own team, team progress and bonuses). StepChallengeContent stacks a vertically scrolling column
 * under StepChallengeHeader inside one Box, and passes its callbacks down to both views. All data
 * is read from StepChallengeState, and the only state kept here is the scroll position.
 * TeamProgressBlock and the bonus list are drawn only when state.teamDetails is present.
 */
package com.belvovia.belvovia.ui.challenges_step

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.widgets.BackButton as WidgetBackButton
import com.belvovia.belvovia.compose.widgets.CircleIconButton as WidgetIconButton
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage as WidgetImageFromUrl
import com.belvovia.belvovia.compose.widgets.TextButton as WidgetRoundedButton
import com.belvovia.belvovia.data.network.model.response.ChallengeTeam
import com.belvovia.belvovia.ui.challenges_step.model.StepChallengeState
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeBonus
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeBonusWidget as ChallengeBonusItem
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeTimeWidget as ChallengeDates
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeBlockSeparator as ChallengeDivider
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeMilestones
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeMilestonesWidget as ChallengeMilestonesBlock
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeSectionDivider
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeTeamResult
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeTeamResultWidget as ChallengeTeamResultItem
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeGoalWidget as WidgetGoalResultDropdown
import com.belvovia.core.extensions.parseIntOrZero
import com.belvovia.core.utils.StringWrapper as UiText
import com.belvovia.core.utils.resolveString
import kotlin.math.roundToInt

/**
 * Chooses the view from state.isMember and isEditMode and passes each callback to a specific
 * button. Follow the argument each child receives rather than the parameter names, because several
 * callbacks are handed on under different names.
 */
@Composable
fun StepChallengeContent(
    state: StepChallengeState,
    isEditMode: Boolean,
    onBackClick: () -> Unit,
    onMenuClick: () -> Unit,
    onRefreshData: () -> Unit,
    onSaveClick: () -> Unit,
    onCancelClick: () -> Unit,
    onJoinClick: () -> Unit,
) {
    // The header is declared after the scrolling column, so the Box lays it over the top of that
    // column instead of placing it above it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(R.color.bg))
    ) {
        // rememberScrollState keeps the scroll offset across recompositions, so a state update
        // does not jump back to the top.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // A member who is in edit mode gets the join view, and the join view hides its join
            // button when isEditMode is true.
            if (state.isMember && !isEditMode) {
                // In this view, the edit-team button runs onCancelClick, the rules button runs
                // onJoinClick, and the trimmed section-title button runs onSaveClick.
                StepChallengeMemberContent(
                    state = state,
                    onEditClick = onCancelClick,
                    onRefreshData = onJoinClick,
                    onJoinClick = onSaveClick
                )
            } else {
                // The join button in this view runs onRefreshData.
                StepChallengeJoinContent(
                    state = state,
                    isEditMode = isEditMode,
                    onJoinClick = onRefreshData
                )
            }
        }

        // Header is drawn on top of the scrolling content
        StepChallengeHeader(
            state = state,
            isEditMode = state.isMember && !isEditMode,
            onBackClick = onBackClick,
            onSaveClick = onMenuClick
        )
    }
}

/**
 * Lays out one row: a 40dp back button, then either the centred challenge name or empty space,
 * then an optional check button. With 22dp top and 18dp bottom padding around the 40dp buttons,
 * the row is 80dp tall.
 */
@Composable
fun StepChallengeHeader(
    state: StepChallengeState,
    isEditMode: Boolean,
    onBackClick: () -> Unit,
    onSaveClick: () -> Unit,
) {
    // Members get the opaque screen background, so scrolled content is hidden behind the header.
    // Non-members get a transparent background, so the cover photo shows through.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(if (state.isMember) R.color.bg else android.R.color.transparent)
            )
            .padding(start = 18.dp, top = 22.dp, end = 18.dp, bottom = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        WidgetBackButton(
            modifier = Modifier.size(40.dp),
            onClick = onBackClick
        )
        // The name appears only for members and falls back to "-" when the details or name are
        // null. Weight 1f plus 40dp side padding keeps the centred text clear of the buttons.
        if (state.isMember) {
            Text(
                text = state.challengeDetails?.name ?: "-",
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 40.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(R.color.text),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_regular))
                )
            )
        } else {
            // Takes the free width, which pushes a check button, if one is shown, to the end of
            // the row.
            Spacer(modifier = Modifier.weight(1f))
        }
        // The caller passes isMember && !isEditMode here, so the check button appears only
        // together with the member view, and it runs onMenuClick.
        if (isEditMode) {
            WidgetIconButton(
                modifier = Modifier.size(40.dp),
                icon = R.drawable.ic_check,
                onClick = onSaveClick
            )
        }
    }
}

/**
 * Emits its children straight into the caller's scrolling Column. This lets the cover photo span
 * the full width while the text below sits in an 18dp padded column.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun StepChallengeJoinContent(
    state: StepChallengeState,
    isEditMode: Boolean,
    onJoinClick: () -> Unit,
) {
    // The photo model is null when challengeDetails is null; that value is passed to the image
    // widget as is.
    WidgetImageFromUrl(
        modifier = Modifier
            .fillMaxWidth()
            .height(210.dp),
        model = state.challengeDetails?.photo,
        contentScale = ContentScale.Crop
    )
    Spacer(modifier = Modifier.height(24.dp))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
    ) {
        Text(
            state.challengeDetails?.name ?: "-",
            style = TextStyle(
                color = colorResource(R.color.text),
                fontSize = 22.sp,
                fontFamily = FontFamily(Font(R.font.app_font_medium))
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Goal names wrap onto new lines with 6dp gaps both ways. A null details object or null
        // goals list draws an empty row, and a null name draws an empty text.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            state.challengeDetails?.goals.orEmpty().forEach { goal ->
                Text(
                    goal.name.orEmpty(),
                    style = TextStyle(
                        color = colorResource(R.color.text),
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.app_font_regular))
                    )
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        ChallengeDates(
            state.challengeDetails?.dateStart,
            state.challengeDetails?.dateEnd
        )
        ChallengeDivider()
        // drop(1) removes the first character of the resource text before it is shown; an empty
        // resource stays empty. The member view labels its first button with the same trimmed
        // text.
        Text(
            stringResource(R.string.challenge_section_title).drop(1),
            style = TextStyle(
                color = colorResource(R.color.text),
                fontSize = 22.sp,
                fontFamily = FontFamily(Font(R.font.app_font_medium))
            )
        )
        // Copying into a local val allows the smart cast to non-null. When it is null, both the
        // text and its 16dp spacer are skipped.
        val description = state.challengeDetails?.description
        if (description != null) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                description,
                style = TextStyle(
                    color = colorResource(R.color.text),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_regular))
                )
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Receives the first goal, or null when there are no details or no goals.
        WidgetGoalResultDropdown(state.challengeDetails?.goals?.firstOrNull())
        ChallengeDivider()
        // takeIf turns an empty string into null, so both a missing and an empty score description
        // skip the heading, the text and the trailing divider together.
        val scoreDescription = state.challengeDetails?.goals?.firstOrNull()?.scoreDescription
            ?.takeIf { it.isNotEmpty() }
        if (scoreDescription != null) {
            Text(
                stringResource(R.string.challenge_scoring_title),
                style = TextStyle(
                    color = colorResource(R.color.text),
                    fontSize = 22.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_medium))
                )
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                scoreDescription,
                style = TextStyle(
                    color = colorResource(R.color.text),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_regular))
                )
            )
            ChallengeDivider()
        }
        // Hidden while editing. The callback reaching this button is StepChallengeContent's
        // onRefreshData.
        if (!isEditMode) {
            WidgetRoundedButton(
                text = stringResource(R.string.challenge_btn_join),
                contentColor = colorResource(R.color.text),
                backgroundColor = colorResource(R.color.line_1_gradient),
                onClick = onJoinClick
            )
        }
        // Leaves 100dp of empty scroll space after the last item.
        Spacer(modifier = Modifier.height(100.dp))
    }
}

/**
 * Emits into the caller's scrolling Column: top controls, the own-team block, and then, if team
 * details exist, progress and bonuses.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun StepChallengeMemberContent(
    state: StepChallengeState,
    onEditClick: () -> Unit,
    onRefreshData: () -> Unit,
    onJoinClick: () -> Unit,
) {
    // 90dp clears the 80dp overlaid header, leaving a 10dp gap before the goals.
    Spacer(modifier = Modifier.height(90.dp))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
    ) {
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            state.challengeDetails?.goals.orEmpty().forEach { goal ->
                Text(
                    goal.name.orEmpty(),
                    style = TextStyle(
                        color = colorResource(R.color.text),
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.app_font_regular))
                    )
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        ChallengeDates(
            state.challengeDetails?.dateStart,
            state.challengeDetails?.dateEnd
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The 3:4 weights split the width left after the 8dp spacer. For example, 316dp of space
        // gives about 135dp to the first button and 181dp to the second.
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Runs this function's onJoinClick, which StepChallengeContent fills with its
            // onSaveClick.
            WidgetRoundedButton(
                modifier = Modifier
                    .weight(3f)
                    .border(1.dp, colorResource(R.color.card_border_gray), RoundedCornerShape(30.dp)),
                text = stringResource(R.string.challenge_section_title).drop(1),
                contentColor = colorResource(R.color.text),
                backgroundColor = colorResource(R.color.bg),
                icon = R.drawable.ic_challenge_join,
                onClick = onJoinClick
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Runs this function's onRefreshData, which StepChallengeContent fills with its
            // onJoinClick.
            WidgetRoundedButton(
                modifier = Modifier.weight(4f),
                text = stringResource(R.string.button_rules_title),
                backgroundColor = colorResource(R.color.line_1_gradient),
                icon = R.drawable.ic_rules,
                onClick = onRefreshData
            )
        }
    }
    ChallengeSectionDivider()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
    ) {
        Text(
            stringResource(R.string.challenge_my_team),
            style = TextStyle(
                color = colorResource(R.color.text),
                fontSize = 24.sp,
                fontFamily = FontFamily(Font(R.font.app_font_medium))
            )
        )
        Spacer(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The size is set before clip, so the logo is cropped to a 40dp circle. A null team
            // gives a null model.
            WidgetImageFromUrl(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape),
                model = state.myTeam?.logo
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                state.myTeam?.name ?: "-",
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = colorResource(R.color.text),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_regular))
                )
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
        Spacer(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The context is read during composition because the click lambda below runs outside
            // composition and cannot read LocalContext itself.
            val context = LocalContext.current
            WidgetRoundedButton(
                modifier = Modifier
                    .weight(1f)
                    .border(1.dp, colorResource(R.color.card_border_gray), RoundedCornerShape(30.dp)),
                text = stringResource(R.string.action_share),
                contentColor = colorResource(R.color.text),
                backgroundColor = colorResource(R.color.bg),
                icon = R.drawable.il_social_market,
                onClick = {
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        // Builds a plain-text ACTION_SEND intent and wraps it in a chooser with no
                        // title, so the system asks which app should receive it.
                        type = "text/plain"
                        // The shared text is only the team name. When myTeam or its name is null,
                        // the extra is put as null.
                        putExtra(Intent.EXTRA_TEXT, state.myTeam?.name)
                    }
                    context.startActivity(Intent.createChooser(intent, null))
                }
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Runs onEditClick, which StepChallengeContent fills with its onCancelClick.
            WidgetRoundedButton(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.challenge_edit_team),
                backgroundColor = colorResource(R.color.line_1_gradient),
                icon = R.drawable.il_team,
                onClick = onEditClick
            )
        }
    }

    // The local copy allows the smart cast. Without team details, the progress block, the bonuses
    // and their divider are all skipped.
    val teamDetails = state.teamDetails
    if (teamDetails != null) {
        ChallengeSectionDivider()
        // Results come from state.getTeamResults() and milestones from state.teamMilestones. Both
        // are passed as they are, with no filtering here.
        TeamProgressBlock(
            team = teamDetails,
            teamResults = state.getTeamResults(),
            teamMilestones = state.teamMilestones
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
        ) {
            Text(
                stringResource(R.string.challenge_team_bonuses_title),
                style = TextStyle(
                    color = colorResource(R.color.text),
                    fontSize = 24.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_medium))
                )
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The total reads each bonus value as text through the current context, converts it
            // with parseIntOrZero and adds the results. For example, values read as 5 and 12 show
            // "17". An empty bonus list shows "0". The sum is wrapped as raw text, so it is not
            // looked up as a resource.
            val totalTitle = UiText.StringResource(R.string.challenge_bonuses_total)
            // Sum of all bonus values shown as the first row
            val total = state.teamBonuses.sumOf { bonus ->
                LocalContext.current.resolveString(bonus.value).parseIntOrZero()
            }
            // The total row passes true as the second argument, while each individual bonus row
            // below passes false.
            ChallengeBonusItem(
                ChallengeBonus(totalTitle, UiText.Raw(total.toString())),
                true
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The bonuses follow in list order, each with an 8dp gap after it, so the last row
            // also ends with 8dp.
            state.teamBonuses.forEach { bonus ->
                ChallengeBonusItem(bonus, false)
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
    Spacer(modifier = Modifier.height(100.dp))
}

/**
 * Shows a header with the team percentage, one row per team result, then the milestones widget and
 * a section divider. The team may be null, in which case the percentage reads "-".
 */
@Composable
fun TeamProgressBlock(
    team: ChallengeTeam?,
    teamResults: List<ChallengeTeamResult>,
    teamMilestones: ChallengeMilestones,
) {
    // Only the first element of progress.values is used. Its total is rounded with roundToInt,
    // which rounds halves up, so 72.5 becomes 73 and 72.4 becomes 72. Any null along the chain
    // leaves total null.
    val total = team?.progress?.values?.firstOrNull()?.total?.roundToInt()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
    ) {
        Row {
            Text(
                stringResource(R.string.challenge_team_progress_header),
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = colorResource(R.color.text),
                    fontSize = 24.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_medium))
                )
            )
            // The percent_value format receives either the rounded number as text or "-".
            Text(
                stringResource(R.string.percent_value, total?.toString() ?: "-"),
                style = TextStyle(
                    color = colorResource(R.color.accent_number_text),
                    fontSize = 40.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_bold))
                )
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        // Results are drawn in list order, each followed by 10dp. An empty list leaves only the
        // 24dp and 16dp spacers.
        teamResults.forEach { result ->
            ChallengeTeamResultItem(result)
            Spacer(modifier = Modifier.height(10.dp))
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
    // The milestones widget and the divider sit outside the 18dp padded column, so they get the
    // caller's full width.
    ChallengeMilestonesBlock(teamMilestones)
    ChallengeSectionDivider()
}
