package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.TournamentRepository

/**
 * Holds the repository as a private property. The class declares no members.
 */
class TournamentUseCase(
    private val tournamentRepository: TournamentRepository,
)
