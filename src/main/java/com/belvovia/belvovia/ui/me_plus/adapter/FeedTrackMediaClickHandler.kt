package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.View
import com.belvovia.belvovia.data.network.model.response.FileResponse
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.AvatarGridBinding

/**
 * Passes the shot of whichever item the holder has bound.
 */
internal class FeedTrackMediaClickHandler(
    private val callback: (FileResponse) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<CarouselItem.MediaItem, AvatarGridBinding>
) : Function1<View, Unit> {
    /**
     * holder.item is read at click time, so after a rebind the new item's media is sent.
     */
    override fun invoke(view: View) = callback(holder.item.media)
}
