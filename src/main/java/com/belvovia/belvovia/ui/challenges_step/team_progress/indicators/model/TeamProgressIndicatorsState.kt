/*
 * Holds the immutable screen state for a team progress indicators view: loading and error flags,
 * the challenge, the selected period and the indicators response. The values below are computed
 * once per instance from these fields, so every copy with a new period or response recomputes the
 * paging flags, item list and maximum value.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress.indicators.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.ChallengeDetailsResponse
import com.belvovia.belvovia.data.network.model.response.ChallengeTeamIndicatorsResponse
import com.belvovia.core.compose.BaseState
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.intOrZero
import org.joda.time.DateTime

@Keep
data class TeamProgressIndicatorsState(
    override val isLoading: Boolean = false,
    override val errorMessage: String? = null,
    val challenge: ChallengeDetailsResponse? = null,
    val periodStartDate: DateTime? = DateTime(),
    val periodEndDate: DateTime? = DateTime(),
    val periodType: PeriodType = PeriodType.DAY,
    val indicators: ChallengeTeamIndicatorsResponse? = null,
) : BaseState() {
    val challengeStartDate = DateTime.parse(challenge?.dateStart)
    val challengeEndDate = DateTime.parse(challenge?.dateEnd)

    /**
     * Next is offered while the shifted start still falls before the challenge end; e.g. DAY with
     * start at 10:00 on day 5 and end at 12:00 on day 6 gives 10:00 on day 6, before the end, so
     * true. ALL yields false.
     */
    val isNextAvailable = when (periodType) {
        PeriodType.DAY -> periodStartDate?.plusDays(1)?.isBefore(challengeEndDate).booleanOrFalse
        PeriodType.WEEK -> periodStartDate?.plusDays(6)?.isBefore(challengeEndDate).booleanOrFalse
        else -> false
    }
    /**
     * Mirrors isNextAvailable, but WEEK steps back from periodEndDate rather than periodStartDate.
     */
    val isPreviousAvailable = when (periodType) {
        PeriodType.DAY -> periodStartDate?.minusDays(1)?.isAfter(challengeStartDate).booleanOrFalse
        PeriodType.WEEK -> periodEndDate?.minusDays(6)?.isAfter(challengeStartDate).booleanOrFalse
        else -> false
    }

    /**
     * Empty list when indicators or its items are null.
     */
    val userIndicators = indicators?.items.orEmpty()

    // Highest indicator value among the team members, 0 when there are none
    val maxStepsValue = indicators?.items?.maxByOrNull { it.value }?.value.intOrZero

    /**
     * Each period type carries the string resource id used as its label.
     */
    enum class PeriodType(@StringRes val stringRes: Int) {
        DAY(R.string.myTeamProgressIndicators_date_yesterday),
        WEEK(R.string.myTeamProgressIndicators_date_last30dayes),
        ALL(R.string.myTeamProgressIndicators_date_all)
    }
}
