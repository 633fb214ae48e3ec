/*
 * Constructs PhoneViewModel from the Koin scope, resolving UpdateProfileUseCase and
 * SharedPreferencesStorage by type.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.local.SharedPreferencesStorage
import com.belvovia.belvovia.domain.usecase.UpdateProfileUseCase
import com.belvovia.belvovia.ui.settings.phone.PhoneViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object PhoneViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The achievements and settings factories also request SharedPreferencesStorage; whether
        // they share one instance depends on how that type is declared in its module, not on this
        // code.
        return PhoneViewModel(
                scope.get<UpdateProfileUseCase>(UpdateProfileUseCase::class, null, null),
                scope.get<SharedPreferencesStorage>(SharedPreferencesStorage::class, null, null))
    }
}
