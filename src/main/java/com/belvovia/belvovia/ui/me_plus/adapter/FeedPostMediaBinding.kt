/*
 * Binds a FeedPostMediaItem into an avatar-grid cell. The back card and profile image show only
 * when their images are non-null, and Glide loads all three images. A video overlay appears only
 * for a video item with a non-empty file URL. Tapping the root card passes the item's FileResponse
 * to the onClick given at construction.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.View
import app.ui.binding.AvatarGridBinding
import com.belvovia.belvovia.data.network.model.response.FileResponse
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import feed.FeedPostMedia

internal class FeedPostMediaBinding(private val onClick: (FileResponse) -> Unit) :
    (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {

    override fun invoke(viewHolder: AdapterDelegateViewBindingViewHolder<*, *>) {
        viewHolder.bind {
            val binding = viewHolder.binding as AvatarGridBinding
            val data = viewHolder.item as FeedPostMedia.FeedPostMediaItem
            val profileCard = binding.backCard
            profileCard.visibility = if (data.backImage != null) View.VISIBLE else View.GONE
            val profileImage = binding.profileImage
            profileImage.visibility =
                if (data.profileImage != null) View.VISIBLE else View.GONE
            val context = viewHolder.context
            Glide.with(context).load(data.backImage).into(binding.backImage)
            Glide.with(context).load(data.profileImage).into(profileImage)
            // url stays null for non-video items. Example: a video whose file URL is empty keeps
            // the overlay GONE.
            val url = if (data.isVideo) data.file.url else null
            binding.overlayImage.visibility =
                if (data.isVideo && !(url.isNullOrEmpty())) View.VISIBLE else View.GONE
            Glide.with(context).load(data.file.url).b().into(binding.frontImage)
            val rootCard = binding.root
            // The item is read again when the click fires, so after rebinding the holder reports
            // its current file, not the one from an earlier bind.
            rootCard.setSafeOnClickListener {
                val fileResponse = (viewHolder.item as FeedPostMedia.FeedPostMediaItem).file
                onClick(fileResponse)
            }
        }
    }
}
