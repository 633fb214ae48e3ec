/*
 * Koin creation function for the tournaments shared view model; the scope and parameters it
 * receives are ignored.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.tournaments.TournamentEventViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Builds TournamentEventViewModel, which takes nothing from the scope.
 */
internal object TournamentsSharedViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Each call constructs a separate instance, so any reuse must come from the surrounding
        // registration.
        return TournamentEventViewModel()
    }
}
