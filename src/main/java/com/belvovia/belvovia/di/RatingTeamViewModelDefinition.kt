/*
 * Builds RatingTeamViewModel from the tournaments rating use case found in the Koin scope.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.rating.team.RatingTeamViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Any parameters passed at creation are ignored.
 */
val RatingTeamViewModelDefinition: Function2<Scope, ParametersHolder, RatingTeamViewModel> =
    { scope: Scope, _: ParametersHolder ->
        RatingTeamViewModel(
            getTournamentsRatingUseCase = scope.get(),
        )
    }
