package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.auth.SignInViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves two dependencies by type, and creation parameters are not used.
 */
val SignInViewModelDefinition: Function2<Scope, ParametersHolder, SignInViewModel> = { scope: Scope, _: ParametersHolder ->
    SignInViewModel(
        loginUseCase = scope.get(),
        getProfileUseCase = scope.get(),
    )
}
