/*
 * Loads a paged rating list for a tournament nomination or a challenge into RatingState and
 * appends each page to it. Each fetch also stores the segment and the user's own entry. For
 * challenges, the first page that shows the user's team also loads the challenge details and that
 * team's progress. Team progress is cached per team id in a state map, which getTeamProgress reads
 * before it fetches.
 */
package com.belvovia.belvovia.ui.rating.rating.model

import com.belvovia.belvovia.data.network.model.response.ChallengeTeam
import com.belvovia.belvovia.data.network.model.response.RatingModel
import com.belvovia.belvovia.data.network.model.response.TournamentNominationModel
import com.belvovia.belvovia.data.network.repository.ChallengesRepository
import com.belvovia.belvovia.data.network.repository.RatingRepository
import com.belvovia.core.compose.PaginationViewModel
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.toNullable
import com.belvovia.core.extensions.intOrZero
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * A challengeId of zero means there is no challenge, and isChallenge is derived from that.
 */
class RatingViewModel(
	private val nominationId: Int,
	private val challengeId: Int,
	private val nomination: TournamentNominationModel,
	private val repository: RatingRepository,
	private val challengesRepository: ChallengesRepository
) : PaginationViewModel<RatingState, RatingModel>(RatingState(isChallenge = challengeId != 0, nomination = nomination)) {

	override fun clearData() {
		updateState { it.copy(rating = persistentListOf()) }
	}

	override suspend fun fetchData(): Result<List<RatingModel>?> {
		// Filter params take precedence over nomination params, and with neither an empty map is
		// sent.
		val params = nomination.filter?.params ?: nomination.params ?: mapOf()
		// Tournament rating is used when a nomination id is set; otherwise (or when it yields nothing) the challenge rating
		val response = if (nominationId != 0) {
			repository.getTournamentRatingByNomination(nominationId, params, page)
		} else {
			null
		} ?: repository.getChallengeRatingByNomination(challengeId.intOrZero(), nomination.segment, page)

		val model = response.toNullable()?.self
		updateState { it.copy(segment = response.toNullable()?.segment, self = model) }

		// This runs only while no team progress is cached, so once the first fetch succeeds, later
		// pages skip both requests.
		if (challengeId != 0 && state.value.challengeTeamsDetails == null && model?.team?.id != null) {
			model.team?.id?.let { teamId ->
				challengesRepository.getChallengeDetails(challengeId)
					.doOnSuccess { result ->
						updateState { it.copy(challenge = result.data) }
					}
				challengesRepository.getChallengeTeamProgress(challengeId, teamId)
					.doOnSuccess {
						// Copies the cached map and adds this team, or starts a one-entry map when
						// nothing is cached yet.
						updateState { state ->
							state.copy(
								challengeTeamsDetails = state.challengeTeamsDetails?.toMutableMap()?.also { map -> map[teamId] = it.data } ?: mapOf(teamId to it.data)
							)
						}
					}
			}
		}

		// Only the page items are returned, and the error is rewrapped to fit the list result
		// type.
		return when (response) {
			is Result.Success -> Result.Success(response.data?.items)
			is Result.Error -> Result.Error(response.error)
		}
	}

	override fun updateStateWithNewData(data: List<RatingModel>) {
		// Pages are appended, not replaced; clearData empties the list before a reload.
		updateState { it.copy(rating = (it.rating.toMutableList() + data).toImmutableList()) }
	}

	fun getTeamProgress(teamId: Int, onLoaded: (ChallengeTeam) -> Unit) {
		// While a page is loading, the call is dropped and onLoaded is never invoked.
		if (state.value.isLoading) return

		val teamModel = state.value.challengeTeamsDetails?.get(teamId)
		if (teamModel == null) {
			launchSafe {
				challengesRepository.getChallengeTeamProgress(challengeId, teamId).doOnSuccess {
					updateState { state ->
						state.copy(
							challengeTeamsDetails = state.challengeTeamsDetails?.toMutableMap()?.also { map -> map[teamId] = it.data } ?: mapOf(teamId to it.data)
						)
					}
					// A null result is still cached, but onLoaded runs only when data is present.
					it.data?.let { team ->
						onLoaded(team)
					}
				}
			}
		} else {
			// A cached team is returned at once, with no request.
			onLoaded(teamModel)
		}
	}
}
