package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.data.network.model.response.FileResponse
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.AvatarGridBinding
import feed.FeedFragmentWidgetItems

internal class FeedTrackMediaBind(
    private val callback: (FileResponse) -> Unit,
) : Function1<AdapterDelegateViewBindingViewHolder<FeedFragmentWidgetItems.TrackMediaItem, AvatarGridBinding>, Unit> {
    /**
     * Every bind installs a fresh bind function. Its click handler reads the item bound at that
     * time.
     */
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<FeedFragmentWidgetItems.TrackMediaItem, AvatarGridBinding>) = holder.bind(FeedTrackMediaBindFunction(callback,holder))
}
