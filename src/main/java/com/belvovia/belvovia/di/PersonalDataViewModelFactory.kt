/*
 * Creates PersonalDataViewModel with an AuthStatusUseCase and an UpdateProfileUseCase taken from
 * the given Koin scope.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.domain.usecase.AuthStatusUseCase
import com.belvovia.belvovia.domain.usecase.UpdateProfileUseCase
import com.belvovia.belvovia.ui.settings.personaldata.PersonalDataViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object PersonalDataViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Both lookups are by class only, and the ParametersHolder passed by the caller is never
        // read, so parameters given at injection time have no effect on the result.
        return PersonalDataViewModel(
                scope.get<AuthStatusUseCase>(AuthStatusUseCase::class, null, null),
                scope.get<UpdateProfileUseCase>(UpdateProfileUseCase::class, null, null))
    }
}
