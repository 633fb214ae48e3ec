/*
 * Constructs MainFragmentSharedViewModel for Koin by resolving an OngoingTrainingRepository and a
 * TrackingDelegate from the scope passed to invoke.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.local.repository.OngoingTrainingRepository
import com.belvovia.belvovia.domain.delegate.TrackingDelegate
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object MainFragmentSharedViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Arguments are evaluated left to right, so the repository is resolved before the
        // delegate; if either lookup fails, no view model is created and the lookup error
        // propagates.
        return MainFragmentSharedViewModel(
                scope.get<OngoingTrainingRepository>(OngoingTrainingRepository::class, null, null),
                scope.get<TrackingDelegate>(TrackingDelegate::class, null, null))
    }
}
