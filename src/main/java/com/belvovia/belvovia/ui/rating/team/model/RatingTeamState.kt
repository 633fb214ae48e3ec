/*
 * Holds the team rating screen's UI state: the loading and error fields inherited from BaseState,
 * bonus types, the team's rating and statistics, per-user statistics keyed by Int, the current
 * user's entry and the list of team rating entries. Both derived properties are computed once at
 * construction, so each copy() recomputes them.
 */
package com.belvovia.belvovia.ui.rating.team.model

import androidx.annotation.Keep
import com.belvovia.belvovia.data.network.model.response.BonusTypeResponse
import com.belvovia.belvovia.data.network.model.response.RatingModel
import com.belvovia.belvovia.data.network.model.response.RatingStatistics
import com.belvovia.belvovia.data.network.model.response.TeamRatingModel
import com.belvovia.core.compose.BaseState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class RatingTeamState(
    override val isLoading: Boolean = false,
    override val errorMessage: String? = null,
    val bonusTypes: ImmutableList<BonusTypeResponse> = persistentListOf(),
    val teamRating: RatingModel? = null,
    val teamStatistics: ImmutableList<RatingStatistics>? = null,
    val usersStatistics: ImmutableMap<Int, ImmutableList<RatingStatistics>>? = persistentMapOf(),
    val self: TeamRatingModel? = null,
    val rating: ImmutableList<TeamRatingModel> = persistentListOf(),
) : BaseState() {

    // Level 1 entry is the team header; deeper levels are listed below it
    val teamHeaderStatistics = teamStatistics?.find { it.level == 1 }

    /**
     * For levels [1, 2, 3, 1], the header is the first level-1 entry and this list is [2, 3].
     * Later level-1 entries and levels below 1 land in neither property. A null teamStatistics
     * gives an empty list here but a null header.
     */
    val teamOtherStatistics = teamStatistics?.filter { it.level > 1 } ?: emptyList()
}
