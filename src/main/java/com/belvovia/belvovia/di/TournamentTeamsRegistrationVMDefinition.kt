/*
 * Builds TournamentTeamsRegistrationVM from three use cases and the tournament repository, each
 * resolved by type from the Koin scope.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.tournaments.details.registration.free.TournamentTeamsRegistrationVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A missing definition for any of the four makes creation throw; passed parameters are ignored.
 */
val TournamentTeamsRegistrationVMDefinition: Function2<Scope, ParametersHolder, TournamentTeamsRegistrationVM> =
    { scope: Scope, _: ParametersHolder ->
        TournamentTeamsRegistrationVM(
            addTeamsUseCase = scope.get(),
            getTournamentTeamsUseCase = scope.get(),
            uploadFileUseCase = scope.get(),
            tournamentRepository = scope.get(),
        )
    }
