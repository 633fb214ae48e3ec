/*
 * Koin definition body that constructs a change-password view model from what the calling scope
 * provides.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.domain.usecase.AuthTokenUseCase
import com.belvovia.belvovia.ui.settings.changepassword.ChangePasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Builds ChangePasswordViewModel; its only dependency is AuthTokenUseCase.
 */
internal object ChangePasswordViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The parameters holder goes unused, and the null qualifier selects the default
        // AuthTokenUseCase binding; a fresh view model is returned per call, typed as Any for the
        // container to cast.
        return ChangePasswordViewModel(
                scope.get<AuthTokenUseCase>(AuthTokenUseCase::class, null, null))
    }
}
