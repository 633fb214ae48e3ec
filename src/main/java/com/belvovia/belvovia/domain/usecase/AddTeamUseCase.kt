/*
 * Adds a team to a tournament through TournamentTeamsRepository, passing success data through and
 * rebuilding every failure as a NetworkException.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.model.request.TeamRequest
import com.belvovia.belvovia.data.network.repository.TournamentTeamsRepository
import com.belvovia.core.data.network.CallException
import com.belvovia.core.data.network.Result

class AddTeamUseCase(
    private val tournamentTeamsRepository: TournamentTeamsRepository,
) {
    /**
     * Only errorCode and errorMessage are copied from the repository's error, so callers always
     * get a NetworkException.
     */
    suspend operator fun invoke(
        tournamentId: Int,
        request: TeamRequest,
    ) = when (val result = tournamentTeamsRepository.addTeam(tournamentId, request)) {
        is Result.Success -> Result.Success(result.data)
        is Result.Error -> Result.Error(
            CallException.NetworkException(
                result.error.errorCode,
                result.error.errorMessage
            )
        )
    }
}
