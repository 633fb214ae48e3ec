/*
 * Returns the view model store of the owner produced on each call, without caching either the
 * owner or the store.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class TournamentDescriptionViewModelStoreProvider(val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
