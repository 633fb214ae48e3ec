/*
 * Builds TournamentTeamMembersVM from the team details use case and the tournament repository,
 * both taken from the Koin scope by type.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.tournaments.details.registration.free.teamMembers.TournamentTeamMembersVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creation parameters are ignored.
 */
val TournamentTeamMembersVMDefinition: Function2<Scope, ParametersHolder, TournamentTeamMembersVM> =
    { scope: Scope, _: ParametersHolder ->
        TournamentTeamMembersVM(
            getTournamentTeamDetailsUseCase = scope.get(),
            tournamentRepository = scope.get(),
        )
    }
