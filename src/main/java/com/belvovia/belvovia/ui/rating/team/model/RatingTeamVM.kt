/*
 * Drives a paginated screen of one team's entries within a rating. On creation it loads bonus
 * types and team statistics in two separate coroutines. Each page fetch then appends team entries
 * to the state and refreshes the self entry. Per-member statistics load only when a member is
 * expanded and are cached in a map keyed by user id. All results reach the state only through
 * updateState copies of RatingTeamState.
 */
package com.belvovia.belvovia.ui.rating.team.model

import com.belvovia.belvovia.data.network.model.response.RatingModel
import com.belvovia.belvovia.data.network.model.response.TeamRatingModel
import com.belvovia.belvovia.data.network.repository.RatingRepository
import com.belvovia.belvovia.domain.usecase.CatalogUseCase
import com.belvovia.core.compose.PaginationViewModel
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.toNullable
import com.belvovia.core.extensions.intOrZero
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentMap

class RatingTeamVM(
    private val ratingId:Int,
    private val teamRating:RatingModel,
    private val repository:RatingRepository,
    val getBonusTypesUseCase: CatalogUseCase,
):PaginationViewModel<RatingTeamState, TeamRatingModel>(initialState = RatingTeamState(teamRating = teamRating)) {

    /**
     * Falls back to 0 when the rating has no team or team id, and that value goes to every
     * repository call.
     */
    private val teamId:Int = teamRating.team?.id.intOrZero()

    init {
        launchSafe {
            getBonusTypesUseCase.catalogRepository.getBonusTypes().doOnSuccess { response ->
                updateState {
                    it.copy(bonusTypes = (response.data ?: listOf()).toImmutableList())
                }
            }
        }
        // Runs independently of the bonus-type load, and only a successful result changes the
        // state.
        launchSafe {
            repository.getTeamStatistics(ratingId,teamRating.team?.id.intOrZero())
                .doOnSuccess { response ->
                    updateState {
                        it.copy(teamStatistics = response.data?.toImmutableList())
                    }
                }
        }
    }

    /**
     * Empties the list so that appending in updateStateWithNewData starts over.
     */
    override fun clearData() {
        updateState {
            it.copy(rating = persistentListOf())
        }
    }

    override suspend fun fetchData(): Result<List<TeamRatingModel>?> {
        val result = repository.getTeamRating(ratingId, teamId = teamId, page)
        // self is overwritten on every page and becomes null when the request fails.
        updateState {
            it.copy(self = result.toNullable()?.self)
        }

        // Unwraps the page into its items, so the base class sees only the list.
        return when (result){
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data?.items)
        }
    }

    override fun updateStateWithNewData(data: List<TeamRatingModel>) {
        updateState {
            // Appends rather than replaces: after two pages of 20 items each, rating holds 40.
            it.copy(rating = (it.rating + data).toImmutableList())
        }
    }

    fun onExpandClick(teamMember: RatingModel) {
        teamMember.user?.let {user ->
            val userId = user.id
            // Skips the request when this user's statistics are already cached; a null map means
            // nothing is cached yet.
            getState().usersStatistics?.let {
                if (it.containsKey(userId)){
                    return
                }
            }
            launchSafe {
                repository.getTeamMemberStatistics(ratingId, teamId, userId)
                    .doOnSuccess { response ->
                        updateState { state ->
                            state.copy(usersStatistics = (state.usersStatistics ?: mapOf())
                                .toMutableMap().apply {
                                    // An empty response still caches an empty list, so expanding
                                    // that member again does not refetch.
                                    put(userId, response.data.orEmpty().toImmutableList())
                                }.toPersistentMap()
                            )
                        }
                    }
            }
        }
    }
}
