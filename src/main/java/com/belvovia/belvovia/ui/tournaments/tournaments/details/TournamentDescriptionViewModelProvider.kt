/*
 * Resolves the tournament description view model through Koin from the view model store of the
 * owner the producer returns. Callers that use the same owner share one instance.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.scope.Scope
import org.koin.core.qualifier.Qualifier

class TournamentDescriptionViewModelProvider(
    val ownerProducer: () -> ViewModelStoreOwner, val qualifier: Qualifier?,
    val parameters: ParametersDefinition?,
    val scope: Scope
) : () -> TournamentDescriptionViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): TournamentDescriptionViewModel {
        // The owner producer is called on every invoke. A null key and empty creation extras are
        // passed, while qualifier, scope and parameters are forwarded unchanged.
        return resolveViewModel(
            TournamentDescriptionViewModel::class,
            ownerProducer().viewModelStore,
            null,
            CreationExtras.Empty,
            qualifier,
            scope,
            parameters
        )
    }
}
