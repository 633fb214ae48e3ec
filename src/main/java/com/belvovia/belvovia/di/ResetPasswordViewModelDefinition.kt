/*
 * Provides a ResetPasswordViewModel to Koin, constructed with the AuthRepository that the scope
 * resolves by type; creation fails if none is defined.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.network.repository.AuthRepository
import com.belvovia.belvovia.ui.reset_password.ResetPasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ResetPasswordViewModelDefinition : Function2<Scope, ParametersHolder, ResetPasswordViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ResetPasswordViewModel =
        ResetPasswordViewModel(p1.get<AuthRepository>())
}
