/*
 * Registers the user for a tournament, either directly or after validating an access code. With a
 * code, the tournament id comes from the code check, the repository is asked whether registration
 * is allowed, and the check result's type picks fan or regular registration. The branches return
 * Results of different types, hence Result<*>.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.model.request.RegisterTournamentRequest
import com.belvovia.belvovia.data.network.repository.TournamentRepository
import com.belvovia.core.data.network.CallException
import com.belvovia.core.data.network.Result

class TournamentRegisterUseCase(
    private val tournamentRepository: TournamentRepository
) {
    suspend operator fun invoke(
        registerTournamentRequest: RegisterTournamentRequest,
        accessCode: String,
        tournamentId: Int
    ): Result<*> {
        // Both "0" and the empty string mean no access code, so registration goes straight to the
        // tournamentId argument.
        return if (accessCode == "0" || accessCode == "") {
            tournamentRepository.registerForTournament(
                id = tournamentId,
                body = registerTournamentRequest
            )
        } else {
            // A failed check is replaced by a generic DomainException and the original error is
            // dropped.
            when (val res =
                tournamentRepository.checkCode(code = accessCode)) {
                is Result.Error -> Result.Error(CallException.DomainException("check code failed"))
                is Result.Success -> {
                    // A Success with null data ends in the same "tournament id is null" error as a
                    // missing event id.
                    res.data?.let { result ->
                        val tournamentId = result.event?.id?.toInt() ?: return Result.Error<Unit>(CallException.DomainException("tournament id is null"))
                        when (val canRegister =
                            tournamentRepository.canRegisterForTournament(tournamentId)) {
                            is Result.Error -> Result.Error(canRegister.error)
                            is Result.Success -> {
                                // Any type other than "fan", including null, uses regular
                                // registration. For example, a code resolving to event 42 with
                                // type "fan" leads to canRegisterForTournament(42) and then
                                // registerForTournamentFan(42).
                                if (result.type == "fan") {
                                    tournamentRepository.registerForTournamentFan(
                                        id = tournamentId,
                                        body = registerTournamentRequest
                                    )
                                } else {
                                    tournamentRepository.registerForTournament(
                                        id = tournamentId,
                                        body = registerTournamentRequest
                                    )
                                }
                            }
                        }
                    } ?: Result.Error(CallException.DomainException("tournament id is null"))
                }
            }
        }
    }
}
