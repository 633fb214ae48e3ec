package com.belvovia.belvovia.ui.tournaments.tournaments.details

import androidx.lifecycle.ViewModelStoreOwner
import l6.g
import org.koin.core.scope.Scope
import B9.a_2

class TournamentDescriptionViewModelProvider(
    val ownerProducer: () -> ViewModelStoreOwner, val qualifier: a_2?,
    val parameters: (() -> Any?)?,
    val scope: Scope
) : () -> TournamentDescriptionViewModel {
    override fun invoke(): TournamentDescriptionViewModel {
        // Looks up TournamentDescriptionViewModel for the owner returned at call time, forwarding
        // qualifier, parameters and scope as given.
        return ownerProducer().g(
            TournamentDescriptionViewModel::class,
            qualifier,
            parameters,
            scope
        )
    }
}
