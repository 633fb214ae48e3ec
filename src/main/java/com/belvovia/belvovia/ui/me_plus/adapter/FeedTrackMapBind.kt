/*
 * Supplies the bind step for a CarouselItem.Image row: given a view holder, it registers a
 * FeedTrackMapBindFunction holding that holder and the click action.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.AvatarGridBinding

internal class FeedTrackMapBind(private val action: () -> Unit) : Function1<AdapterDelegateViewBindingViewHolder<CarouselItem.Image, AvatarGridBinding>, Unit> {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<CarouselItem.Image, AvatarGridBinding>) = holder.bind(FeedTrackMapBindFunction(holder,action))
}
