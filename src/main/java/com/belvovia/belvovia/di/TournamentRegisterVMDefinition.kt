package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds with no dependencies and ignores any parameters passed.
 */
val TournamentRegisterVMDefinition: Function2<Scope, ParametersHolder, TournamentRegisterVM> =
    { scope: Scope, _: ParametersHolder ->
        TournamentRegisterVM(
        )
    }
