/*
 * Runs with each new view holder and registers a bind listener that refills the row on every bind.
 * It passes along the track click callback so rows report taps to the screen.
 */
package com.belvovia.belvovia.ui.challenges.details.tabs

import com.belvovia.belvovia.domain.model.Track
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.belvovia.belvovia.databinding.ChallengeActivityItemBinding
import com.belvovia.belvovia.ui.challenges.details.ChallengeTrackItem

class ChallengeActivityBinder(
    private val onTrackClick: (track: Track) -> Unit
) : Function1<AdapterDelegateViewBindingViewHolder<ChallengeTrackItem, ChallengeActivityItemBinding>, Unit> {

    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<ChallengeTrackItem, ChallengeActivityItemBinding>) {
        holder.bind(ChallengeActivityBindListener(onTrackClick, holder))
    }
}
