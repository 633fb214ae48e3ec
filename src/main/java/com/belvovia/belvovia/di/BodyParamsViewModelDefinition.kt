package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.tracker.body_params.BodyParamsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both profile use cases must be registered, or creation throws.
 */
val BodyParamsViewModelDefinition: Function2<Scope, ParametersHolder, BodyParamsViewModel> =
    { scope: Scope, _: ParametersHolder ->
        BodyParamsViewModel(
            getMyProfileUseCase = scope.get(),
            updateProfileUseCase = scope.get(),
        )
    }
