/*
 * Holds the step-challenge screen's state and turns the raw challenge details and team progress
 * into display data. The derived values are declared in the class body, so every copy() with new
 * challengeDetails or teamDetails recomputes them. stepGoal and teamGoal feed the milestone, bonus
 * and result blocks, while getTags and getTeamResults build new lists on each call.
 */
package com.belvovia.belvovia.ui.challenges_step.model

import androidx.annotation.Keep
import com.belvovia.belvovia.data.network.model.response.ChallengeDetailsResponse
import com.belvovia.belvovia.data.network.model.response.ChallengeTeam
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeBonus
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeMilestones
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeTeamResult
import com.belvovia.core.compose.BaseState
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.formatWithSpaces
import com.belvovia.core.extensions.intOrZero
import com.belvovia.core.utils.StringWrapper
import kotlin.math.roundToInt
import com.belvovia.belvovia.R

/**
 * Состояние экрана
 */
@Keep
data class StepChallengeState(
    override val isLoading: Boolean = false,
    override val errorMessage: String? = null,
    val challengeDetails: ChallengeDetailsResponse? = null,
    val teamDetails: ChallengeTeam? = null
) : BaseState() {

    val isMember: Boolean = challengeDetails?.isMember.booleanOrFalse()

    // The team whose id matches the current member's team id
    val myTeam = challengeDetails?.teams?.find { team ->
        val member = challengeDetails?.member
        // If the response has no member record, no team matches, so myTeam stays null for
        // non-members.
        member != null && team.id == member.teamId
    }

    /**
     * A null or empty goals list gives null, because firstOrNull() is used.
     */
    val stepGoal = challengeDetails?.goals?.firstOrNull()

    /**
     * Same rule as stepGoal: null or empty progress gives null.
     */
    val teamGoal = teamDetails?.progress?.values?.firstOrNull()

    /**
     * Milestones come from the challenge's first goal. The completed count is the first entry of
     * the team goal's milestones, which falls back through intOrZero when there is no team
     * progress yet.
     */
    val teamMilestones = stepGoal?.params?.milestones.orEmpty()
        .let { milestones ->
            ChallengeMilestones(
                milestones = milestones,
                completed = teamGoal?.milestones?.firstOrNull().intOrZero()
            )
        }

    /**
     * Each bonus is shown as raw text, with the amount turned into a string by toString. No team
     * progress gives an empty list.
     */
    val teamBonuses = teamGoal?.bonuses?.map { bonus ->
        ChallengeBonus(
            title = StringWrapper.Raw(bonus.label),
            value = StringWrapper.Raw(bonus.amount.toString())
        )
    }.orEmpty()

    /**
     * The tag order is fixed: team, steps, walking, teams count, members count. With 3 teams and
     * 40 members this gives five tags. With no teams, both the team tag and the teams count are
     * skipped, leaving three.
     */
    fun getTags(): List<Pair<StringWrapper, Int?>> = ArrayList<Pair<StringWrapper, Int?>>().apply {
        if (challengeDetails?.teams.orEmpty().isNotEmpty()) {
            add(StringWrapper.StringResource(R.string.challenge_tag_team) to R.drawable.ic_tag_team)
        }
        add(StringWrapper.StringResource(R.string.challenge_tag_steps) to null)
        add(StringWrapper.StringResource(R.string.sport_walking) to R.drawable.ic_tag_walking)
        if (challengeDetails?.teams.orEmpty().isNotEmpty()) {
            add(
                StringWrapper.PluralResource(
                    R.plurals.challenge_teams_count,
                    challengeDetails?.teams?.size.intOrZero(),
                    listOf(challengeDetails?.teams?.size.intOrZero())
                ) to R.drawable.ic_people
            )
        }
        add(
            StringWrapper.PluralResource(
                R.plurals.challenge_members_count,
                challengeDetails?.memberCount.intOrZero(),
                listOf(challengeDetails?.memberCount.intOrZero())
            ) to R.drawable.ic_people
        )
    }

    /**
     * Returns an empty list until team progress with a goal has loaded. The first row shows the
     * team goal's value. The remaining and percent rows appear only when the challenge's first
     * goal has a targetTeam.
     */
    fun getTeamResults(): List<ChallengeTeamResult> = ArrayList<ChallengeTeamResult>().apply {
        teamGoal?.let {
            val target = it.value
            add(
                ChallengeTeamResult(
                    title = StringWrapper.StringResource(R.string.challenge_personal_goal),
                    value = StringWrapper.Raw(target.formatWithSpaces()),
                    icon = R.drawable.ic_steps_small
                )
            )

            // For example, a value of 7500 and a targetTeam of 10000 give a remaining count of
            // 2500 and a progress of 75 percent.
            stepGoal?.params?.targetTeam?.toInt()?.let { teamTarget ->
                add(
                    ChallengeTeamResult(
                        title = StringWrapper.StringResource(R.string.challenge_remaining_to_goal),
                        value = StringWrapper.Raw((teamTarget - target).formatWithSpaces()),
                        icon = R.drawable.ic_steps_small
                    )
                )
                add(
                    ChallengeTeamResult(
                        title = StringWrapper.StringResource(R.string.challenge_team_progress_title),
                        value = StringWrapper.StringResource(
                            R.string.percent_value,
                            listOf(((target.toFloat() / teamTarget) * 100).roundToInt().toString())
                        ),
                        icon = null
                    )
                )
            }
        }
    }
}
