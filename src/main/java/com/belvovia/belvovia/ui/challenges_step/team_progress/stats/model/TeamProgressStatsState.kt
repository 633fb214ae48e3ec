/*
 * Holds the team stats screen's state: the challenge, its fetched stats and a seven-day period
 * window, with flags comparing that window to the challenge's dates.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress.stats.model

import androidx.annotation.Keep
import com.belvovia.belvovia.data.network.model.response.ChallengeDetailsResponse
import com.belvovia.belvovia.data.network.model.response.ChallengeTeamStatsResponse
import com.belvovia.core.compose.BaseState
import com.belvovia.core.extensions.booleanOrFalse
import org.joda.time.DateTime

@Keep
data class TeamProgressStatsState(
    override val isLoading: Boolean = false,
    override val errorMessage: String? = null,
    val challenge: ChallengeDetailsResponse? = null,
    val stats: ChallengeTeamStatsResponse? = null,
    val periodStartDate: DateTime? = DateTime().minusDays(6),
    val periodEndDate: DateTime? = DateTime(),
) : BaseState() {
    val challengeStartDate = DateTime.parse(challenge?.dateStart)
    val challengeEndDate = DateTime.parse(challenge?.dateEnd)
    /**
     * Next is allowed while the window's last day is before the challenge end: a window starting
     * on the 1st ends on the 7th, so a challenge ending on the 10th allows it.
     */
    val isNextAvailable = periodStartDate?.plusDays(6)?.isBefore(challengeEndDate).booleanOrFalse()
    val isPreviousAvailable = periodEndDate?.minusDays(6)?.isAfter(challengeStartDate).booleanOrFalse()
}
