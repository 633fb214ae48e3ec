package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.TournamentRepository

/**
 * Holds the tournament repository; the class body declares no operations.
 */
class GetTournamentUseCase(
    private val tournamentRepository: TournamentRepository
) {

}
