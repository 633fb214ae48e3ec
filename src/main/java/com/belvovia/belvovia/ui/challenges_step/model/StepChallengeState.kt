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

    /**
     * Derived values below are computed at construction, so every copy() recomputes them from the
     * new details. isMember is false while details are absent.
     */
    val isMember: Boolean = challengeDetails?.isMember.booleanOrFalse()

    // The team whose id matches the current member's team id
    val myTeam = challengeDetails?.teams?.find { team ->
        val member = challengeDetails?.member
        // Without a member no team matches, so myTeam stays null.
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

    val teamMilestones = stepGoal?.params?.milestones.orEmpty()
        .let { milestones ->
            ChallengeMilestones(
                milestones = milestones,
                completed = teamGoal?.milestones?.firstOrNull().intOrZero()
            )
        }

    val teamBonuses = teamGoal?.bonuses?.map { bonus ->
        ChallengeBonus(
            title = StringWrapper.Raw(bonus.label),
            value = StringWrapper.Raw(bonus.amount.toString())
        )
    }.orEmpty()

    /**
     * Tag order is fixed; the two team tags appear only when teams is non-empty.
     */
    fun getTags(): List<Pair<StringWrapper, Int?>> = ArrayList<Pair<StringWrapper, Int?>>().apply {
        if (challengeDetails?.teams.orEmpty().isNotEmpty()) {
            add(StringWrapper.StringResource(2132018269) to 2131231563)
        }
        add(StringWrapper.StringResource(2132018142) to null)
        add(StringWrapper.StringResource(2132018291) to 2131231591)
        if (challengeDetails?.teams.orEmpty().isNotEmpty()) {
            add(
                StringWrapper.PluralResource(
                    2131886087,
                    challengeDetails?.teams?.size.intOrZero(),
                    listOf(challengeDetails?.teams?.size.intOrZero())
                ) to 2131231493
            )
        }
        add(
            StringWrapper.PluralResource(
                2131886084,
                challengeDetails?.memberCount.intOrZero(),
                listOf(challengeDetails?.memberCount.intOrZero())
            ) to 2131231493
        )
    }

    fun getTeamResults(): List<ChallengeTeamResult> = ArrayList<ChallengeTeamResult>().apply {
        teamGoal?.let {
            val target = it.value
            add(
                ChallengeTeamResult(
                    title = StringWrapper.StringResource(2132018153),
                    value = StringWrapper.Raw(target.formatWithSpaces()),
                    icon = 2131231551
                )
            )

            stepGoal?.params?.targetTeam?.toInt()?.let { teamTarget ->
                add(
                    ChallengeTeamResult(
                        title = StringWrapper.StringResource(2132017639),
                        value = StringWrapper.Raw((teamTarget - target).formatWithSpaces()),
                        icon = 2131231551
                    )
                )
                add(
                    ChallengeTeamResult(
                        title = StringWrapper.StringResource(2132017406),
                        value = StringWrapper.StringResource(
                            2132017973,
                            listOf(((target.toFloat() / teamTarget) * 100).roundToInt().toString())
                        ),
                        icon = null
                    )
                )
            }
        }
    }
}
