package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.TournamentRepository

/**
 * Exposes the repository publicly. The class declares no members.
 */
class TournamentUseCase(
    val tournamentRepository: TournamentRepository,
)
