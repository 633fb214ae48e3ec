package com.belvovia.belvovia.di

import com.belvovia.belvovia.domain.usecase.AuthUseCase
import com.belvovia.belvovia.domain.usecase.LoginUseCase
import com.belvovia.belvovia.domain.usecase.RegistrationUseCase
import com.belvovia.belvovia.domain.usecase.UpdateProfileUseCase
import com.belvovia.belvovia.ui.registration.RegistrationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RegistrationViewModelDefinition : Function2<Scope, ParametersHolder, RegistrationViewModel> {
    /**
     * Four use cases; every one must be registered in this scope,
     * and argument order must stay aligned with the RegistrationViewModel constructor.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RegistrationViewModel = RegistrationViewModel(
        p1.get<LoginUseCase>(),
        p1.get<RegistrationUseCase>(),
        p1.get<AuthUseCase>(),
        p1.get<UpdateProfileUseCase>(),
    )
}
