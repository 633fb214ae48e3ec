package com.belvovia.belvovia.ui.tournaments.tournaments.details

import androidx.lifecycle.ViewModelStoreOwner
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import l6.g
import org.koin.core.scope.Scope
import B9.a_2

class TournamentDescriptionRegisterViewModelProvider(
    val ownerProducer: () -> ViewModelStoreOwner,
    val qualifier: a_2?,
    val parameters: (() -> Any?)?,
    val scope: Scope
) : () -> TournamentRegisterVM {
    override fun invoke(): TournamentRegisterVM {
        // The owner is produced on each call; qualifier, parameters and scope are passed through
        // unchanged.
        return ownerProducer().g(TournamentRegisterVM::class, qualifier, parameters, scope)
    }
}
