package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds from the tournaments use case and ignores any parameters passed.
 */
val TournamentRegisterVMDefinition: Function2<Scope, ParametersHolder, TournamentRegisterVM> =
    { scope: Scope, _: ParametersHolder ->
        TournamentRegisterVM(
            getTournamentsUseCase = scope.get(),
        )
    }
