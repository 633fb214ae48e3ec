/*
 * Builds a PauseResumeUseCase by resolving its room data source and storage from the Koin scope;
 * parameters is ignored.
 */
package com.belvovia.belvovia.di

import org.koin.core.scope.Scope
import usecase.PauseResumeUseCase

internal object DomainUsecase48 : (Scope, Any) -> PauseResumeUseCase {
    override operator fun invoke(scope: Scope, parameters: Any) = PauseResumeUseCase(
        roomDataSource = scope.get(),
        storage = scope.get()
    )
}
