package com.belvovia.belvovia.di

import com.belvovia.belvovia.domain.usecase.GetOtherUserTracksImportedUseCase
import org.koin.core.scope.Scope

/**
 * Takes the same dependency type as DomainUsecase6; parameters is never read.
 */
internal object DomainUsecase7 : (Scope, Any) -> GetOtherUserTracksImportedUseCase {
    override operator fun invoke(scope: Scope, parameters: Any) = GetOtherUserTracksImportedUseCase(
        tracksRepository = scope.get()
    )
}
