/*
 * Resolves the shared main view model through Koin from the view model store of whatever owner the
 * producer returns at call time. Callers that pass the same owner therefore get the same instance.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import androidx.lifecycle.ViewModelStoreOwner
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.scope.Scope
import org.koin.core.qualifier.Qualifier

class TournamentDescriptionMainViewModelProvider(
    val ownerProducer: () -> ViewModelStoreOwner,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?,
    val scope: Scope
) : () -> MainFragmentSharedViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): MainFragmentSharedViewModel {
        // The owner producer runs on every invoke. A null key and empty creation extras are
        // passed, while qualifier, scope and parameters are forwarded as given.
        return resolveViewModel(
            MainFragmentSharedViewModel::class,
            ownerProducer().viewModelStore,
            null,
            CreationExtras.Empty,
            qualifier,
            scope,
            parameters
        )
    }
}
