/*
 * Supplies the bind step for a CarouselItem.MediaItem row: given a view holder, it registers a
 * FeedTrackMediaBindFunction that holds the file callback and that holder.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.data.network.model.response.FileResponse
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.AvatarGridBinding

internal class FeedTrackMediaBind(
    private val callback: (FileResponse) -> Unit,
) : Function1<AdapterDelegateViewBindingViewHolder<CarouselItem.MediaItem, AvatarGridBinding>, Unit> {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<CarouselItem.MediaItem, AvatarGridBinding>) = holder.bind(FeedTrackMediaBindFunction(callback,holder))
}
