/*
 * Builds ProfileViewModel from four scope lookups: GetMyProfileUseCase, GetProfileUseCase,
 * FriendsRepository and GetSportCategoriesUseCase, each resolved by class with no qualifier.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.network.repository.FriendsRepository
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetSportCategoriesUseCase
import com.belvovia.belvovia.domain.usecase.GetProfileUseCase
import com.belvovia.belvovia.ui.profile.ProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Implements Koin's creation signature and returns the view model as Any; the ParametersHolder is
 * not used.
 */
internal object ProfileViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Lookups follow constructor order, so if the FriendsRepository binding is missing, both
        // profile use cases have already been resolved when the error is thrown.
        return ProfileViewModel(
                scope.get<GetMyProfileUseCase>(GetMyProfileUseCase::class, null, null),
                scope.get<GetProfileUseCase>(GetProfileUseCase::class, null, null),
                scope.get<FriendsRepository>(FriendsRepository::class, null, null),
                scope.get<GetSportCategoriesUseCase>(GetSportCategoriesUseCase::class, null, null))
    }
}
