/*
 * Builds a GetSportCategoriesUseCase by resolving its sport category repository from the Koin
 * scope by type; parameters is never read.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.domain.usecase.GetSportCategoriesUseCase
import org.koin.core.scope.Scope

internal object GetSportCategoriesUseCaseFactory : (Scope, Any) -> GetSportCategoriesUseCase {
    override operator fun invoke(scope: Scope, parameters: Any) = GetSportCategoriesUseCase(
        sportCategoryRepository = scope.get()
    )
}
