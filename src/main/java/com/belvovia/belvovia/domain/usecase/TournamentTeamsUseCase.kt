package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.TournamentTeamsRepository

class TournamentTeamsUseCase(
    private val teamsRepository: TournamentTeamsRepository
)
