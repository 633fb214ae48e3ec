/*
 * Builds the list delegate for FeedWidgetModel.Tournament items. It hands the whole item to the
 * container's bind and wraps onDetailsClick so that it reports the tournament's id and participant
 * count.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.databinding.ItemTournamentBinding

internal fun tournamentAdapterDelegate(
    onDetailsClick: (tournamentId: Int, participantCount: Int) -> Unit,
) = adapterDelegateViewBinding<FeedWidgetModel.Tournament, Any, ItemTournamentBinding>(
    { layoutInflater, parent -> ItemTournamentBinding.inflate(layoutInflater, parent, false) },
) {

    bind {
        binding.container.bind(
            tournament = item,
            onDetailsClick = {
                onDetailsClick(item.id, item.participantCount)
            },
        )
    }

    // Removes the container's child views when the holder is recycled, before it is bound again.
    onViewRecycled {
        binding.container.removeAllViews()
    }
}
