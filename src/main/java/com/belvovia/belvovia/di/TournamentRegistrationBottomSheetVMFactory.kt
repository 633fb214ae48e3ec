/*
 * Creates TournamentRegistrationBottomSheetVM for Koin by passing it the TournamentRepository
 * found in the calling scope.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.network.repository.TournamentRepository
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegistrationBottomSheetVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object TournamentRegistrationBottomSheetVMFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The view model receives the network repository directly, with no use case in between,
        // and it is looked up by class with no qualifier.
        return TournamentRegistrationBottomSheetVM(
                scope.get<TournamentRepository>(TournamentRepository::class, null, null))
    }
}
