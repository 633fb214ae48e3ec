package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.TournamentRepository

/**
 * Holds the tournament repository and loads a tournament's details.
 */
class GetTournamentUseCase(
    val tournamentRepository: TournamentRepository
) {
    suspend operator fun invoke(tournamentId: Int) = tournamentRepository.getTournamentDetailsV2(tournamentId)

}
