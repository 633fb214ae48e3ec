package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.TournamentTeamsRepository

/**
 * Holds the tournament teams repository and loads one team's details.
 */
class GetTournamentTeamsUseCase (
    val tournamentTeamsRepository: TournamentTeamsRepository
) {
    suspend fun getTeamDetails(teamId: Int, tournamentId: Int) =
        tournamentTeamsRepository.getTeamMembers(tournamentId, teamId)
}
