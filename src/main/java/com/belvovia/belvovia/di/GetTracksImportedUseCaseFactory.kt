/*
 * Builds a GetTracksImportedUseCase by resolving its tracks repository from the Koin scope by
 * type; the parameters argument is never read.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.domain.usecase.GetTracksImportedUseCase
import org.koin.core.scope.Scope

internal object GetTracksImportedUseCaseFactory : (Scope, Any) -> GetTracksImportedUseCase {
    override operator fun invoke(scope: Scope, parameters: Any) = GetTracksImportedUseCase(
        tracksRepository = scope.get()
    )
}
