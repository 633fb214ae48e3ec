package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.registration.credentials.RegistrationCredentialsViewModel
import org.koin.core.scope.Scope

object RegistrationCredentialsViewModelDefinition : Function2<Scope, ud.a_2, RegistrationCredentialsViewModel> {
    /**
     * No dependencies: the scope is never consulted, so resolution cannot fail here.
     */
    override fun invoke(p1: Scope, p2: ud.a_2): RegistrationCredentialsViewModel =
        RegistrationCredentialsViewModel()
}
