/*
 * Holds the rating screen state for either a tournament nomination or a challenge, and derives its
 * header labels from those inputs. The derived values are plain properties set at construction, so
 * each copy() recomputes them from the new constructor values.
 */
package com.belvovia.belvovia.ui.rating.rating.model

import androidx.annotation.Keep
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.NominationType
import com.belvovia.belvovia.data.network.model.response.ChallengeDetailsResponse
import com.belvovia.belvovia.data.network.model.response.ChallengeTeam
import com.belvovia.belvovia.data.network.model.response.RatingModel
import com.belvovia.belvovia.data.network.model.response.TournamentNominationModel
import com.belvovia.core.compose.BaseState
import com.belvovia.core.data.network.RatingNominationSegment
import com.belvovia.core.utils.StringWrapper
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Keep
data class RatingState(
    override val isLoading: Boolean = false,
    override val errorMessage: String? = null,
    val isChallenge: Boolean = false,
    val challenge: ChallengeDetailsResponse? = null,
    val challengeTeamsDetails: Map<Int, ChallengeTeam>? = null,
    val nomination: TournamentNominationModel? = null,
    val segment: RatingNominationSegment? = null,
    val rating: ImmutableList<RatingModel> = persistentListOf(),
    val self: RatingModel? = null,
) : BaseState() {
    /**
     * The current user's team entry, found by their team id; null when the map is null or has no
     * entry for that id.
     */
    val challengeTeamDetails =
        challengeTeamsDetails?.get(key = self?.team?.id)
    val nominationType = NominationType.fromId(nomination?.segment)
    /**
     * Only a nomination that is not team-based and not a challenge gets the date-vs-date title.
     */
    val nameTitle =
        if (!nominationType.isTeamBased && !isChallenge) R.string.date_vs_date else R.string.team_vs_team
    /**
     * For non-challenges, the first row's score title is shown as raw text, falling back to the
     * play title when the list is empty or that title is null.
     */
    val scoreTitle = if(isChallenge) StringWrapper.StringResource(R.string.open_challenge_one_word) else rating.firstOrNull()?.score?.title?.let { StringWrapper.Raw(it) }
        ?: StringWrapper.StringResource(R.string.play_title)
    /**
     * Also read from the first row, even for challenges, so it is null on an empty list.
     */
    val scoreIcon = rating.firstOrNull()?.score?.icon
}
