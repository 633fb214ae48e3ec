/*
 * Builds a list adapter delegate that inflates the V2 tournament and challenge row for
 * TournamentDelegateMetaItem entries. It leaves all binding and click wiring to tournamentBlock,
 * passing it the page status and the four callbacks unchanged. Because the list type is Any, the
 * delegate can share an adapter with delegates for other item types.
 */
package com.belvovia.belvovia.ui.tournaments

import com.belvovia.belvovia.databinding.ItemTournamentAndChallengeV2Binding
import com.belvovia.belvovia.domain.model.TournamentPageStatus
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun tournamentAndChallengeAdapterDelegateV2(
    status: TournamentPageStatus?,
    onLikesCountClick: (item: TournamentDelegateMetaItem) -> Unit,
    onDetailsClick: (item: TournamentDelegateMetaItem, isVote: Boolean) -> Unit,
    onLikeClick: (item: TournamentDelegateMetaItem, vote: () -> Unit) -> Unit,
    onCommentClick: (item: TournamentDelegateMetaItem, openComments: () -> Unit, openVote: () -> Unit) -> Unit
) = adapterDelegateViewBinding<TournamentDelegateMetaItem, Any, ItemTournamentAndChallengeV2Binding>(
    { layoutInflater, parent -> ItemTournamentAndChallengeV2Binding.inflate(layoutInflater, parent, false) }
) {
    tournamentBlock(status, onLikesCountClick, onDetailsClick, onLikeClick, onCommentClick)
}
