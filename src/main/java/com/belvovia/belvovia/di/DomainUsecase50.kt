/*
 * Builds a TrackingDelegate by resolving eight dependencies from the Koin scope, each matched by
 * its constructor parameter's declared type. The scope must already provide all of them, including
 * a PauseResumeUseCase such as the one DomainUsecase48 builds.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.domain.delegate.TrackingDelegate
import org.koin.core.scope.Scope

internal object DomainUsecase50 : (Scope, Any) -> TrackingDelegate {
    // The last constructor parameter is left at its default value
    override operator fun invoke(scope: Scope, parameters: Any) = TrackingDelegate(
        storage = scope.get(),
        getSportsUseCase = scope.get(),
        getProfileUseCase = scope.get(),
        trackingRepository = scope.get(),
        activityLocalRepository = scope.get(),
        mapboxElevationRepository = scope.get(),
        getServiceTokenUseCase = scope.get(),
        pauseResumeUseCase = scope.get()
    )
}
