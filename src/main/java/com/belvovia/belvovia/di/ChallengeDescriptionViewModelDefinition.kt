/*
 * Builds ChallengeDescriptionViewModel from three dependencies found in the given Koin scope.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.tournaments.challenges.details.ChallengeDescriptionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each scope.get() takes its type from the constructor parameter, and creation throws if that type
 * has no definition.
 */
val ChallengeDescriptionViewModelDefinition:
        Function2<Scope, ParametersHolder, ChallengeDescriptionViewModel> =
    { scope: Scope, _: ParametersHolder ->
        ChallengeDescriptionViewModel(
            accountRepository = scope.get(),
            challengesRepository = scope.get(),
            sharedPreferencesStorage = scope.get(),
        )
    }
