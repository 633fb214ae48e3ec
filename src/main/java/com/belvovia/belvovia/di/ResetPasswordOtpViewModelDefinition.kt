/*
 * Builds a ResetPasswordOtpViewModel from a Koin scope, passing it the AuthRepository found by
 * type; a missing AuthRepository definition throws at creation.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.network.repository.AuthRepository
import com.belvovia.belvovia.ui.reset_password.otp.ResetPasswordOtpViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ResetPasswordOtpViewModelDefinition : Function2<Scope, ParametersHolder, ResetPasswordOtpViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ResetPasswordOtpViewModel =
        ResetPasswordOtpViewModel(p1.get<AuthRepository>())
}
