/*
 * Holds a TournamentTeamsRepository as the public property api and declares no methods of its own.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.TournamentTeamsRepository

class TeamsForTournamentUseCase(
    val api: TournamentTeamsRepository
)
