package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.TournamentTeamsRepository

class TeamsForTournamentUseCase(
    private val tournamentTeamsRepository: TournamentTeamsRepository
)
