/*
 * Builds TournamentsListViewModel from four scope dependencies plus a TournamentStatus that the
 * caller supplies.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.domain.model.TournamentStatus
import com.belvovia.belvovia.ui.tournaments.tournaments.TournamentsListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The first passed parameter is destructured as the TournamentStatus; creation fails if it is
 * absent or of another type.
 */
val TournamentsListViewModelDefinition: Function2<Scope, ParametersHolder, TournamentsListViewModel> =
    { scope: Scope, (status: TournamentStatus): ParametersHolder ->
        TournamentsListViewModel(
            getTournamentsUseCase = scope.get(),
            likeUseCase = scope.get(),
            tournamentRepository = scope.get(),
            status = status,
            prefs = scope.get(),
        )
    }
