/*
 * Creates a TrainingAnalyticsViewModel from a Koin scope, giving it TracksRepository plus the
 * sports and service-token use cases, each looked up by type.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.network.repository.TracksRepository
import com.belvovia.belvovia.domain.usecase.GetServiceTokenUseCase
import com.belvovia.belvovia.domain.usecase.GetSportsUseCase
import com.belvovia.belvovia.ui.training_analytics.TrainingAnalyticsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TrainingAnalyticsViewModelDefinition : Function2<Scope, ParametersHolder, TrainingAnalyticsViewModel> {
    /**
     * Argument order must match the constructor; an unresolved type throws when the view model is
     * requested.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): TrainingAnalyticsViewModel = TrainingAnalyticsViewModel(
        p1.get<TracksRepository>(),
        p1.get<GetSportsUseCase>(),
        p1.get<GetServiceTokenUseCase>(),
    )
}
