/*
 * Supplies a ViewModelStore by calling the owner producer on every invoke, so the owner is looked
 * up only when a store is requested.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class TournamentDescriptionFragmentViewModelStoreProducer(
  private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {

  override fun invoke(): ViewModelStore {
    return ownerProducer().viewModelStore
  }
}
