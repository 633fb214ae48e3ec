/*
 * Builds a CatalogUseCase for Koin by resolving its repository from the given scope; parameters is
 * never read.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.domain.usecase.CatalogUseCase
import org.koin.core.scope.Scope

internal object CatalogUseCaseFactory : (Scope, Any) -> CatalogUseCase {
    override operator fun invoke(scope: Scope, parameters: Any) = CatalogUseCase(
        catalogRepository = scope.get()
    )
}
