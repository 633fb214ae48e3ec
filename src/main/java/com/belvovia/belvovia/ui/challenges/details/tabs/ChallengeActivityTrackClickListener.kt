/*
 * Forwards a row click to the track callback. It reads the holder's item at click time, so a
 * recycled holder reports the track it currently shows, not one bound earlier.
 */
package com.belvovia.belvovia.ui.challenges.details.tabs

import android.view.View
import com.belvovia.belvovia.domain.model.Track
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.belvovia.belvovia.databinding.ChallengeActivityItemBinding
import com.belvovia.belvovia.ui.challenges.details.ChallengeTrackItem

class ChallengeActivityTrackClickListener(
    private val onTrackClick: (track: Track) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<ChallengeTrackItem, ChallengeActivityItemBinding>
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        val track = holder.item.track
        onTrackClick(track)
    }
}
