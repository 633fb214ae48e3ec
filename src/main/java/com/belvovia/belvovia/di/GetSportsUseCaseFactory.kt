/*
 * Builds a GetSportsUseCase from two scope lookups, a catalog repository and a sport type DAO,
 * each matched by type; parameters is ignored.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.domain.usecase.GetSportsUseCase
import org.koin.core.scope.Scope

internal object GetSportsUseCaseFactory : (Scope, Any) -> GetSportsUseCase {
    override operator fun invoke(scope: Scope, parameters: Any) = GetSportsUseCase(
        catalogRepository = scope.get(),
        sportTypeDao = scope.get()
    )
}
