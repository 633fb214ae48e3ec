/*
 * Builds TournamentEnterCodeVM from a repository and the tournament registration use case, both
 * resolved by type from the Koin scope.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.tournaments.details.registration.free.TournamentEnterCodeVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Passed parameters are ignored.
 */
val TournamentEnterCodeVMDefinition: Function2<Scope, ParametersHolder, TournamentEnterCodeVM> =
    { scope: Scope, _: ParametersHolder ->
        TournamentEnterCodeVM(
            repository = scope.get(),
            tournamentRegisterUseCase = scope.get(),
        )
    }
