/*
 * Supplies a RegistrationProfileViewModel to Koin; its constructor is empty, so each call builds a
 * new instance without touching the scope.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.registration.profile.RegistrationProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RegistrationProfileViewModelDefinition : Function2<Scope, ParametersHolder, RegistrationProfileViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RegistrationProfileViewModel =
        RegistrationProfileViewModel()
}
