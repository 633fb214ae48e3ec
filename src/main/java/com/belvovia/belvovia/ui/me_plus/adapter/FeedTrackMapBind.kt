package com.belvovia.belvovia.ui.me_plus.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.AvatarGridBinding
import feed.FeedFragmentWidgetItems

internal class FeedTrackMapBind(private val action: () -> Unit) : Function1<AdapterDelegateViewBindingViewHolder<FeedFragmentWidgetItems.TrackMap, AvatarGridBinding>, Unit> {
    /**
     * Registers the bind block with the holder. It runs on every bind, and every row shares the
     * same action.
     */
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<FeedFragmentWidgetItems.TrackMap, AvatarGridBinding>) = holder.bind(FeedTrackMapBindFunction(holder,action))
}
