package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.tournaments.details.registration.free.TournamentEnterDataVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creation fails if any of these four types lacks a definition in the scope.
 */
val TournamentEnterDataVMDefinition: Function2<Scope, ParametersHolder, TournamentEnterDataVM> =
    { scope: Scope, _: ParametersHolder ->
        TournamentEnterDataVM(
            tournamentRepository = scope.get(),
            tournamentRegisterUseCase = scope.get(),
            getProfileUseCase = scope.get(),
            sharedPref = scope.get(),
        )
    }
