package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.tournaments.challenges.ChallengesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * sharedPreferencesStorage is resolved by type like the other two. Passed parameters are ignored.
 */
val ChallengesViewModelDefinition: Function2<Scope, ParametersHolder, ChallengesViewModel> =
    { scope: Scope, _: ParametersHolder ->
        ChallengesViewModel(
            repository = scope.get(),
            likeUseCase = scope.get(),
            sharedPreferencesStorage = scope.get(),
        )
    }
