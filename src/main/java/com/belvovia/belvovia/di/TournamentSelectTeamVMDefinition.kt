/*
 * Supplies a factory that builds a SportCategoryViewModel with no constructor arguments.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.tournaments.details.registration.free.SportCategoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Neither the scope nor any passed parameters are used.
 */
val TournamentSelectTeamVMDefinition: Function2<Scope, ParametersHolder, SportCategoryViewModel> =
    { scope: Scope, _: ParametersHolder ->
        SportCategoryViewModel(
        )
    }
