package com.belvovia.belvovia.ui.tournaments.tournaments.details

import androidx.lifecycle.ViewModelStoreOwner
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import l6.g
import org.koin.core.scope.Scope
import B9.a_2

class TournamentDescriptionMainViewModelProvider(
    val ownerProducer: () -> ViewModelStoreOwner,
    val qualifier: a_2?,
    val parameters: (() -> Any?)?,
    val scope: Scope
) : () -> MainFragmentSharedViewModel {
    override fun invoke(): MainFragmentSharedViewModel {
        // Looks up MainFragmentSharedViewModel for whichever owner ownerProducer returns now;
        // qualifier, parameters and scope pass through unchanged.
        return ownerProducer().g(
            MainFragmentSharedViewModel::class,
            qualifier,
            parameters,
            scope
        )
    }
}
