/*
 * Click handler for a tournament row's action button: when clicked, it reads the bound
 * tournament's id and status and passes both to the callback, each run through intOrZero.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.View
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.core.extensions.intOrZero
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.belvovia.belvovia.databinding.TournamentItemBinding

class TournamentDelegateActionListener(
  private val onTournamentAction: (Int, Int) -> Unit,
  private val viewHolder: AdapterDelegateViewBindingViewHolder<FeedWidgetModel.EventTournament, TournamentItemBinding>,
) : Function1<View, Unit> {

  override operator fun invoke(it: View) {
    // The item is read at click time rather than when the listener is built, so a recycled holder
    // reports the item it currently shows.
    val id = viewHolder.item.data.tournamentDetails?.id
    val status = viewHolder.item.data.tournamentDetails?.status
    onTournamentAction.invoke(id.intOrZero(), status.intOrZero())
  }
}
