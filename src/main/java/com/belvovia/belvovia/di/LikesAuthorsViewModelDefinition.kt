/*
 * Builds LikesAuthorsViewModel from its single use case, resolved in the Koin scope.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.common.likedUsers.LikesAuthorsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Passed parameters are ignored.
 */
val LikesAuthorsViewModelDefinition: Function2<Scope, ParametersHolder, LikesAuthorsViewModel> =
    { scope: Scope, _: ParametersHolder ->
        LikesAuthorsViewModel(
            likesAuthorsUseCase = scope.get(),
        )
    }
