package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.network.repository.AuthRepository
import com.belvovia.belvovia.ui.registration.otp.RegistrationOtpViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RegistrationOtpViewModelDefinition : Function2<Scope, ParametersHolder, RegistrationOtpViewModel> {
    /**
     * AuthRepository, the constructor's only argument, is looked up by type in this scope.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RegistrationOtpViewModel =
        RegistrationOtpViewModel(
            p1.get<AuthRepository>(),
        )
}
