/*
 * Creates a ManualTrainingViewModel from a Koin scope, resolving each of its three constructor
 * dependencies by type at the moment the view model is requested.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.network.repository.ActivityRepository
import com.belvovia.belvovia.data.network.repository.FileRepository
import com.belvovia.belvovia.domain.usecase.GetActivityTypesUseCase
import com.belvovia.belvovia.ui.manual_training.ManualTrainingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * It can serve as a Koin definition because invoke has the shape Koin expects: a scope plus
 * parameters in, one instance out.
 */
object ManualTrainingViewModelDefinition : Function2<Scope, ParametersHolder, ManualTrainingViewModel> {
    /**
     * ActivityRepository, GetActivityTypesUseCase and FileRepository follow the constructor; all must be resolvable
     * from this scope.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ManualTrainingViewModel = ManualTrainingViewModel(
        p1.get<ActivityRepository>(),
        p1.get<GetActivityTypesUseCase>(),
        p1.get<FileRepository>(),
    )
}
