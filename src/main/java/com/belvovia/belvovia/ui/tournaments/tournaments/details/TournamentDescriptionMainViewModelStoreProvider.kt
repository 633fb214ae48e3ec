/*
 * Returns the view model store of the owner from the producer, calling the producer anew on each
 * invocation instead of caching the store.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class TournamentDescriptionMainViewModelStoreProvider(val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
