/*
 * Creates an AddressViewModel on each call, taking its single ProfileUseCase from the given Koin
 * scope by type.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.domain.usecase.ProfileUseCase
import com.belvovia.belvovia.ui.settings.address.AddressViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object AddressViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Koin throws if no unqualified ProfileUseCase definition can be reached from this scope.
        return AddressViewModel(
                scope.get<ProfileUseCase>(ProfileUseCase::class, null, null))
    }
}
