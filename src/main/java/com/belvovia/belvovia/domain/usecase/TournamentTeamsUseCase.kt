/*
 * Changes a user's team in a tournament by passing the tournament id and a TeamIdRequest straight
 * to TournamentTeamsRepository, and returns its result unchanged.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.model.request.TeamIdRequest
import com.belvovia.belvovia.data.network.repository.TournamentTeamsRepository

class TournamentTeamsUseCase(
    private val teamsRepository: TournamentTeamsRepository
) {
    suspend fun changeTeam(tournamentId: Int, teamIdRequest: TeamIdRequest) =
        teamsRepository.changeTeam(tournamentId, teamIdRequest)
}
