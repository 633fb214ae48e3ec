/*
 * Supplies GeoLocationViewModel to Koin: the container calls invoke with a scope, and the single
 * UpdateProfileUseCase is pulled from it by class alone.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.domain.usecase.UpdateProfileUseCase
import com.belvovia.belvovia.ui.settings.geolocation.GeoLocationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object GeoLocationViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The result is typed Any, so the caller casts it back to the requested type.
        return GeoLocationViewModel(
                scope.get<UpdateProfileUseCase>(UpdateProfileUseCase::class, null, null))
    }
}
