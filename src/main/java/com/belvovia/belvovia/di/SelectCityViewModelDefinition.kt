package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.common.select_city.SelectCityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs two catalog use cases and the catalog repository from the scope, and no creation parameters.
 */
val SelectCityViewModelDefinition: Function2<Scope, ParametersHolder, SelectCityViewModel> =
    { scope: Scope, _: ParametersHolder ->
        SelectCityViewModel(
            getCountriesUseCase = scope.get(),
            getCitiesForCountryUseCase = scope.get(),
            catalogRepository = scope.get(),
        )
    }
