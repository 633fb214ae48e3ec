package com.belvovia.belvovia.di

import com.belvovia.belvovia.domain.usecase.GetCatalogUseCase
import org.koin.core.scope.Scope

/**
 * Needs only the catalog repository, resolved by type; parameters is never read.
 */
internal object DomainUsecase8 : (Scope, Any) -> GetCatalogUseCase {
    override operator fun invoke(scope: Scope, parameters: Any) = GetCatalogUseCase(
        catalogRepository = scope.get()
    )
}
