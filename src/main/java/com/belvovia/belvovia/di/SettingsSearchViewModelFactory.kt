/*
 * Builds SettingsSearchViewModel from five use cases (countries, regions, cities for a country,
 * time zones and companies), each resolved from the Koin scope by class.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.domain.usecase.GetCitiesForCountryUseCase
import com.belvovia.belvovia.domain.usecase.GetCompaniesUseCase
import com.belvovia.belvovia.domain.usecase.GetCountriesUseCase
import com.belvovia.belvovia.domain.usecase.GetRegionsUseCase
import com.belvovia.belvovia.domain.usecase.GetTimeZonesUseCase
import com.belvovia.belvovia.ui.settings.search.SettingsSearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Fits Koin's scope-and-parameters definition shape; the parameters argument is never read.
 */
internal object SettingsSearchViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The five gets run in constructor order, each with a null qualifier, so all five types
        // must have a default definition reachable from this scope for construction to succeed.
        return SettingsSearchViewModel(
                scope.get<GetCountriesUseCase>(GetCountriesUseCase::class, null, null),
                scope.get<GetRegionsUseCase>(GetRegionsUseCase::class, null, null),
                scope.get<GetCitiesForCountryUseCase>(GetCitiesForCountryUseCase::class, null, null),
                scope.get<GetTimeZonesUseCase>(GetTimeZonesUseCase::class, null, null),
                scope.get<GetCompaniesUseCase>(GetCompaniesUseCase::class, null, null))
    }
}
