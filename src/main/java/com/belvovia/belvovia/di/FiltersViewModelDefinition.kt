package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.network.repository.RatingRepository
import com.belvovia.belvovia.domain.usecase.GetSportsUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentsUseCase
import com.belvovia.belvovia.domain.usecase.UserUseCase
import com.belvovia.belvovia.ui.filter.FiltersViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FiltersViewModelDefinition : Function2<Scope, ParametersHolder, FiltersViewModel> {
    /**
     * The repository and three use cases come from the scope by type; their order follows the
     * FiltersViewModel constructor.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): FiltersViewModel = FiltersViewModel(
        p1.get<RatingRepository>(),
        p1.get<GetTournamentsUseCase>(),
        p1.get<GetSportsUseCase>(),
        p1.get<UserUseCase>(),
    )
}
