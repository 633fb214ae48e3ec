/*
 * Constructs SettingsViewModel with five dependencies from the Koin scope: AccountRepository,
 * GetMyProfileUseCase, ProfileUseCase, AuthUseCase and SharedPreferencesStorage.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.local.SharedPreferencesStorage
import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.domain.usecase.AuthUseCase
import com.belvovia.belvovia.domain.usecase.ProfileUseCase
import com.belvovia.belvovia.ui.settings.SettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object SettingsViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // GetMyProfileUseCase and ProfileUseCase are distinct types resolved separately, and every
        // get passes null for qualifier and parameters, so the caller's ParametersHolder never
        // reaches any dependency.
        return SettingsViewModel(
                scope.get<AccountRepository>(AccountRepository::class, null, null),
                scope.get<GetMyProfileUseCase>(GetMyProfileUseCase::class, null, null),
                scope.get<ProfileUseCase>(ProfileUseCase::class, null, null),
                scope.get<AuthUseCase>(AuthUseCase::class, null, null),
                scope.get<SharedPreferencesStorage>(SharedPreferencesStorage::class, null, null))
    }
}
