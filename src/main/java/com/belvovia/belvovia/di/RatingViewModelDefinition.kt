/*
 * Builds a RatingViewModel from a Koin scope with eight dependencies: six use cases,
 * RatingRepository and SharedPreferencesStorage, each resolved by type when the view model is
 * requested.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.local.SharedPreferencesStorage
import com.belvovia.belvovia.data.network.repository.RatingRepository
import com.belvovia.belvovia.domain.usecase.GetClubRatingUseCase
import com.belvovia.belvovia.domain.usecase.GetGlobalRatingUseCase
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentDetailsUseCase2
import com.belvovia.belvovia.domain.usecase.GetTournamentsRatingUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentsUseCase
import com.belvovia.belvovia.ui.rating.RatingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RatingViewModelDefinition : Function2<Scope, ParametersHolder, RatingViewModel> {
    /**
     * GetTournamentsUseCase and GetTournamentDetailsUseCase2 are distinct types, so each needs its
     * own definition; argument order follows the constructor, and one missing definition fails the
     * whole creation.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RatingViewModel = RatingViewModel(
        p1.get<GetClubRatingUseCase>(),
        p1.get<GetGlobalRatingUseCase>(),
        p1.get<GetTournamentsRatingUseCase>(),
        p1.get<GetTournamentsUseCase>(),
        p1.get<GetTournamentDetailsUseCase2>(),
        p1.get<RatingRepository>(),
        p1.get<SharedPreferencesStorage>(),
        p1.get<GetMyProfileUseCase>(),
    )
}
