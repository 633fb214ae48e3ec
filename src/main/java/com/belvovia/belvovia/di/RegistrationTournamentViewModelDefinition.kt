package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.network.repository.TournamentRepository
import com.belvovia.belvovia.domain.usecase.GetTournamentUseCase
import com.belvovia.belvovia.domain.usecase.TournamentRegisterUseCase
import com.belvovia.belvovia.ui.registration.connect_tournament.RegistrationTournamentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RegistrationTournamentViewModelDefinition : Function2<Scope, ParametersHolder, RegistrationTournamentViewModel> {
    /**
     * GetTournamentUseCase is resolved by its exact type; it, the register use case and
     * TournamentRepository are passed in constructor order.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RegistrationTournamentViewModel =
        RegistrationTournamentViewModel(
            p1.get<GetTournamentUseCase>(),
            p1.get<TournamentRegisterUseCase>(),
            p1.get<TournamentRepository>(),
        )
}
