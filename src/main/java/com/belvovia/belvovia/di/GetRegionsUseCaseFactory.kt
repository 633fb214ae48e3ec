/*
 * Builds a GetRegionsUseCase from the scope's catalog repository, the same dependency
 * CatalogUseCaseFactory resolves; parameters is unused.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.domain.usecase.GetRegionsUseCase
import org.koin.core.scope.Scope

internal object GetRegionsUseCaseFactory : (Scope, Any) -> GetRegionsUseCase {
    override operator fun invoke(scope: Scope, parameters: Any) = GetRegionsUseCase(
        catalogRepository = scope.get()
    )
}
