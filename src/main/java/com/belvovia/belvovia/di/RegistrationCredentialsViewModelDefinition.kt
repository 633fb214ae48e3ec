/*
 * Creates a RegistrationCredentialsViewModel for a Koin scope; the view model takes no constructor
 * arguments, so nothing is resolved from the scope.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.registration.credentials.RegistrationCredentialsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RegistrationCredentialsViewModelDefinition : Function2<Scope, ParametersHolder, RegistrationCredentialsViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RegistrationCredentialsViewModel =
        RegistrationCredentialsViewModel()
}
