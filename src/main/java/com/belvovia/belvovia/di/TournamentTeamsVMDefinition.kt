/*
 * Builds TournamentTeamsVM from two team use cases and the tournament repository, resolved by type
 * from the Koin scope.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.tournaments.details.registration.free.TournamentTeamsVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Passed parameters are ignored.
 */
val TournamentTeamsVMDefinition: Function2<Scope, ParametersHolder, TournamentTeamsVM> =
    { scope: Scope, _: ParametersHolder ->
        TournamentTeamsVM(
            getTournamentTeamsUseCase = scope.get(),
            changeTeamUseCase = scope.get(),
            tournamentRepository = scope.get(),
        )
    }
