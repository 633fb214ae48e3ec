/*
 * Builds MainFragmentViewModel, imported under the alias ParentViewModel, by pulling five
 * dependencies out of the Koin scope: the profile and notification use cases, both tournament use
 * cases and the account repository.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.domain.usecase.NotificationUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentsUseCase
import com.belvovia.belvovia.ui.parent.MainFragmentViewModel as ParentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Matches Koin's definition signature of a scope plus parameters returning any object, so this
 * object can be handed to a module as the creation function.
 */
internal object ParentViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Each get passes a null qualifier and null parameters, so only the unqualified binding of
        // each type is used; the order of the gets follows the constructor's parameter order.
        return ParentViewModel(
                scope.get<GetMyProfileUseCase>(GetMyProfileUseCase::class, null, null),
                scope.get<NotificationUseCase>(NotificationUseCase::class, null, null),
                scope.get<GetTournamentsUseCase>(GetTournamentsUseCase::class, null, null),
                scope.get<GetTournamentUseCase>(GetTournamentUseCase::class, null, null),
                scope.get<AccountRepository>(AccountRepository::class, null, null))
    }
}
