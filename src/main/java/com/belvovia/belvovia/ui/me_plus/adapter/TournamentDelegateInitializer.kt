/*
 * Sets up each newly created tournament holder by registering a bind block that redraws the row.
 * The status callback is passed through to the action-button listener, which is rebuilt on every
 * bind.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.belvovia.belvovia.databinding.TournamentItemBinding

class TournamentDelegateInitializer(
  private val onStatusSelected: (Int, Int) -> Unit
) : Function1<AdapterDelegateViewBindingViewHolder<FeedWidgetModel.EventTournament, TournamentItemBinding>, Unit> {

  override operator fun invoke(
    viewHolder: AdapterDelegateViewBindingViewHolder<FeedWidgetModel.EventTournament, TournamentItemBinding>
  ) {
    // This only registers the block; it runs each time the holder is bound, not at this point.
    viewHolder.bind(TournamentDelegateBind(onStatusSelected, viewHolder))
  }
}
