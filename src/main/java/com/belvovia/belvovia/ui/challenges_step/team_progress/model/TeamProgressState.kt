/*
 * Holds the team progress screen state for a step challenge, built from the challenge details and
 * an optional team. The first challenge goal and the team's first progress entry are picked once
 * when the object is made, and the milestone summary is derived from them. The result rows are
 * rebuilt on every read. Because this is a data class, each copy runs these initializers again on
 * the copied inputs.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress.model

import androidx.annotation.Keep
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.ChallengeDetailsResponse
import com.belvovia.belvovia.data.network.model.response.ChallengeTeam
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeMilestones
import com.belvovia.belvovia.ui.challenges_step.widget.ChallengeTeamResult
import com.belvovia.core.compose.BaseState
import com.belvovia.core.extensions.formatWithSpaces
import com.belvovia.core.extensions.intOrZero
import com.belvovia.core.utils.StringWrapper.Raw
import com.belvovia.core.utils.StringWrapper.StringResource
import kotlin.math.roundToInt

@Keep
data class TeamProgressState(
    override val isLoading: Boolean = false,
    override val errorMessage: String? = null,
    val challenge: ChallengeDetailsResponse? = null,
    val team: ChallengeTeam? = null,
    val selectedTab: Tab = Tab.INDICATORS
) : BaseState() {

    /**
     * Null when there is no challenge or its goal list is empty; both the milestones and the
     * result rows read their step target from this goal.
     */
    val stepGoal = challenge?.goals?.firstOrNull()
    /**
     * If progress is non-null but empty, there is no team goal when the state is
     * built.
     */
    val teamGoal = team?.progress?.values?.firstOrNull()
    /**
     * The completed count is the highest milestone the team has reached, so milestones 1, 3 and 2
     * give 3.
     */
    val teamMilestones = ChallengeMilestones(
        milestones = stepGoal?.params?.milestones ?: listOf(),
        completed = teamGoal?.milestones.orEmpty().maxOrNull().intOrZero()
    )
    /**
     * Yields no rows without a team goal, and only the total row when the step goal has no team
     * target.
     */
    val teamResults: List<ChallengeTeamResult>
        get() {
            val results = mutableListOf<ChallengeTeamResult>()
            teamGoal?.let { goal ->
                val value = goal.value
                results.add(
                    ChallengeTeamResult(
                        title = StringResource(R.string.challenge_progress_stats_total_steps_title),
                        value = Raw(value.formatWithSpaces()),
                        icon = R.drawable.ic_shoes
                    )
                )
                // With target 10000 and value 7500, the remaining row shows 2500 and the
                // percentage row shows 75.
                stepGoal?.params?.let { params ->
                    params.targetTeam?.toInt()?.let { targetTeam ->
                        results.add(
                            ChallengeTeamResult(
                                title = StringResource(R.string.challenge_progress_stats_remaining_steps_title),
                                value = Raw((targetTeam - value).formatWithSpaces()),
                                icon = R.drawable.ic_shoes
                            )
                        )
                        results.add(
                            ChallengeTeamResult(
                                title = StringResource(R.string.challenge_progress_stats_completed_parcentage_title),
                                value = StringResource(
                                    R.string.challenge_progress_stats_completed_parcentage_value,
                                    listOf(((value.toFloat() / targetTeam) * 100).roundToInt().toString())
                                ),
                                icon = null
                            )
                        )
                    }
                }
            }
            return results
        }


    /**
     * Each tab carries the string resource used for its title.
     */
    enum class Tab(val stringRes: Int) {
        INDICATORS(R.string.challenge_progress_indicators_tab_title),
        STATS(R.string.challenge_progress_stats_tab_title)
    }
}
