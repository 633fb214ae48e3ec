/*
 * Registers for a tournament only after canRegisterForTournament succeeds.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.model.request.RegisterTournamentRequest
import com.belvovia.belvovia.data.network.repository.TournamentRepository
import com.belvovia.core.data.network.Result

class OpenTournamentRegisterUseCase(private val tournamentRepository: TournamentRepository) {
    /**
     * A failed check returns its error without calling registerForTournament; otherwise the
     * register call's own result is returned as is, and the check's data is ignored.
     */
    suspend operator fun invoke(
        tournamentId: Int,
        request: RegisterTournamentRequest,
    ) = when (val l = tournamentRepository.canRegisterForTournament(tournamentId)) {
        is Result.Error -> Result.Error(l.error)
        is Result.Success -> tournamentRepository.registerForTournament(tournamentId, request)
    }
}
