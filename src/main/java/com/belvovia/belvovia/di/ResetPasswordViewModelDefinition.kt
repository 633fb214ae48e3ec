package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.network.repository.AuthRepository
import com.belvovia.belvovia.ui.reset_password.ResetPasswordViewModel
import org.koin.core.scope.Scope

object ResetPasswordViewModelDefinition : Function2<Scope, ud.a_2, ResetPasswordViewModel> {
    /**
     * Needs only AuthRepository from the scope; creation throws if it is not registered.
     */
    override fun invoke(p1: Scope, p2: ud.a_2): ResetPasswordViewModel =
        ResetPasswordViewModel(p1.get<AuthRepository>())
}
