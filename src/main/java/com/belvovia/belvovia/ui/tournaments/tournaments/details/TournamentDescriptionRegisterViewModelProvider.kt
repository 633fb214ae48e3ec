/*
 * Resolves the tournament registration view model through Koin from the store of the owner the
 * producer returns. Screens that pass the same owner share one instance.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import androidx.lifecycle.ViewModelStoreOwner
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.scope.Scope
import org.koin.core.qualifier.Qualifier

class TournamentDescriptionRegisterViewModelProvider(
    val ownerProducer: () -> ViewModelStoreOwner,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?,
    val scope: Scope
) : () -> TournamentRegisterVM {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): TournamentRegisterVM {
        // The producer is called on each invoke. A null key and empty creation extras are passed,
        // while qualifier, scope and parameters are forwarded as given.
        return resolveViewModel(TournamentRegisterVM::class, ownerProducer().viewModelStore, null, CreationExtras.Empty, qualifier, scope, parameters)
    }
}
