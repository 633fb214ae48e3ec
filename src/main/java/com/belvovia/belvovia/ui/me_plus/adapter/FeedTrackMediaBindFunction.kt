/*
 * Fills an AvatarGridBinding from the holder's current CarouselItem.MediaItem on each bind. Glide
 * loads the optional icon and logo straight into their views, and the media URL is decoded to a
 * bitmap. A card click sends the item's media file to the callback.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.View
import com.belvovia.belvovia.data.network.model.response.FileResponse
import com.belvovia.belvovia.ui.common.adapter.BitmapBindingTarget
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.AvatarGridBinding

internal class FeedTrackMediaBindFunction(
    private val callback: (FileResponse) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<CarouselItem.MediaItem, AvatarGridBinding>,
) : Function1<List<Any?>, Unit> {
    override fun invoke(payloads: List<Any?>): Unit = with(holder.binding) {
        // The back card and profile image appear only when their source is non-null.
        backCard.visibility = if (holder.item.defaultIcon != null) View.VISIBLE else View.GONE
        profileImage.visibility = if (holder.item.logo != null) View.VISIBLE else View.GONE
        Glide.with(rootCard.context)
            .load(holder.item.defaultIcon)
            .into(backImage)
        Glide.with(rootCard.context)
            .load(holder.item.logo)
            .into(profileImage)
        // The media is fetched as a Bitmap and handed to a BitmapBindingTarget wrapping this
        // binding, not loaded into an ImageView.
        Glide.with(holder.context)
            .asBitmap()
            .load(holder.item.media.url)
            .into(BitmapBindingTarget(this,1))
        // Each bind sets a new listener, which replaces the previous one.
        rootCard.setSafeOnClickListener(FeedTrackMediaClickHandler(callback, holder))
    }
}
