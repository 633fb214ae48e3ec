package com.belvovia.belvovia.di

import com.belvovia.belvovia.domain.usecase.GetOtherUserTracksImportedUseCase
import org.koin.core.scope.Scope

/**
 * Takes the same dependency type as GetTracksImportedUseCaseFactory; parameters is never read.
 */
internal object GetOtherUserTracksImportedUseCaseFactory : (Scope, Any) -> GetOtherUserTracksImportedUseCase {
    override operator fun invoke(scope: Scope, parameters: Any) = GetOtherUserTracksImportedUseCase(
        tracksRepository = scope.get()
    )
}
