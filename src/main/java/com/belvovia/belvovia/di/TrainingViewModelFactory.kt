/*
 * Builds TrainingViewModel from six scope lookups: the tracks, file and activity repositories plus
 * the like, service-token and sports use cases.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.network.repository.ActivityRepository
import com.belvovia.belvovia.data.network.repository.FileRepository
import com.belvovia.belvovia.data.network.repository.TracksRepository
import com.belvovia.belvovia.domain.usecase.GetServiceTokenUseCase
import com.belvovia.belvovia.domain.usecase.GetSportsUseCase
import com.belvovia.belvovia.domain.usecase.LikeUseCase
import com.belvovia.belvovia.ui.training.TrainingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Implements Koin's scope-and-parameters creation signature; the result is returned as Any and
 * cast by the container to the requested type.
 */
internal object TrainingViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Resolution runs in argument order, repositories first and use cases after; with null
        // qualifiers, each of the six types needs a default definition visible from this scope, or
        // the lookup throws before the constructor runs.
        return TrainingViewModel(
                scope.get<TracksRepository>(TracksRepository::class, null, null),
                scope.get<FileRepository>(FileRepository::class, null, null),
                scope.get<ActivityRepository>(ActivityRepository::class, null, null),
                scope.get<LikeUseCase>(LikeUseCase::class, null, null),
                scope.get<GetServiceTokenUseCase>(GetServiceTokenUseCase::class, null, null),
                scope.get<GetSportsUseCase>(GetSportsUseCase::class, null, null))
    }
}
