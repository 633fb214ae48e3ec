/*
 * Fills an AvatarGridBinding from the holder's current CarouselItem.Image on each bind. Glide
 * loads three images, and the card click is wired to the captured action.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.View
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.AvatarGridBinding

internal class FeedTrackMapBindFunction(
    private val holder: AdapterDelegateViewBindingViewHolder<CarouselItem.Image, AvatarGridBinding>,
    private val action: () -> Unit,
) : Function1<List<Any?>, Unit> {
    override fun invoke(payloads: List<Any?>): Unit = with(holder.binding) {
        // The front image is shown and the badge hidden on every bind, whatever this view held
        // before.
        frontImage.visibility = View.VISIBLE
        badgeImage.visibility = View.GONE
        // The back card and profile image appear only when their source is non-null; setting this
        // on every bind clears the previous item's state.
        backCard.visibility = if (holder.item.defaultIcon!=null) View.VISIBLE else View.GONE
        profileImage.visibility = if (holder.item.logo != null) View.VISIBLE else View.GONE
        Glide.with(rootCard.context)
            .load(holder.item.defaultIcon)
            .into(backImage)
        Glide.with(rootCard.context)
            .load(holder.item.logo)
            .into(profileImage)
        Glide.with(rootCard.context)
            .load(holder.item.image)
            .into(frontImage)
        // Each bind sets a new listener, which replaces the previous item's listener.
        rootCard.setSafeOnClickListener(FeedTrackMapClickWrapper(action))
    }
}
