package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.TournamentTeamsRepository

/**
 * Holds the tournament teams repository; the class body declares no operations.
 */
class SearchTournamentTeamsUseCase(
    private val tournamentTeamsRepository: TournamentTeamsRepository
) {

}
