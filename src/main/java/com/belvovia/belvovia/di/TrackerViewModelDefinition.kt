/*
 * Assembles a TrackerViewModel from a Koin scope out of eight dependencies: repositories for
 * tracks, files and activities, SharedPreferencesStorage, two use cases, TrackingDelegate and one
 * further type, all looked up by type.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.local.SharedPreferencesStorage
import com.belvovia.belvovia.data.network.repository.ActivityRepository
import com.belvovia.belvovia.data.network.repository.FileRepository
import com.belvovia.belvovia.data.network.repository.TracksRepository
import com.belvovia.belvovia.domain.delegate.TrackingDelegate
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetServiceTokenUseCase
import com.belvovia.belvovia.ui.tracker.TrackerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TrackerViewModelDefinition : Function2<Scope, ParametersHolder, TrackerViewModel> {
    /**
     * Arguments are positional and follow the constructor order; each type must have a definition
     * reachable from this scope, or creation throws.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): TrackerViewModel = TrackerViewModel(
        p1.get<TracksRepository>(),
        p1.get<SharedPreferencesStorage>(),
        p1.get<GetServiceTokenUseCase>(),
        p1.get<GetMyProfileUseCase>(),
        p1.get<FileRepository>(),
        p1.get<ActivityRepository>(),
        p1.get<u2.a_2>(),
        p1.get<TrackingDelegate>(),
    )
}
