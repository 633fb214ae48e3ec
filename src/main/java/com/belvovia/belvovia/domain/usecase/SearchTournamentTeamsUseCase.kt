package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.TournamentTeamsRepository

/**
 * Holds the tournament teams repository and loads a page of a tournament's teams.
 */
class SearchTournamentTeamsUseCase(
    private val tournamentTeamsRepository: TournamentTeamsRepository
) {
    suspend fun getTeams(tournamentId: Int, leagueId: Int?, page: Int) =
        tournamentTeamsRepository.getTeams(tournamentId, leagueId, page)
}
