/*
 * Builds CreatePostViewModel from a file repository and a feed repository taken from the Koin
 * scope.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.me_plus.post.CreatePostViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The underscore discards any passed parameters.
 */
val CreatePostViewModelDefinition: Function2<Scope, ParametersHolder, CreatePostViewModel> =
    { scope: Scope, _: ParametersHolder ->
        CreatePostViewModel(
            fileRepository = scope.get(),
            feedRepository = scope.get(),
        )
    }
