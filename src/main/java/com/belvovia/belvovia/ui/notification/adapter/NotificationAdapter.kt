/*
 * Shows notifications in a RecyclerView list, diffed by NotificationDiffCallback, and passes taps
 * on rows to the onItemClick callback. onBindViewHolder fills the text, date and avatar for each
 * row. The view holder's click listener looks up the current item by its adapter position and
 * hands over its entity response and entity type. Rows are recycled, so every bind clears the
 * avatar before it may load a new image.
 */
package com.belvovia.belvovia.ui.notification.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.common.utils.formatDate
import com.belvovia.belvovia.data.network.model.response.EntityResponse
import com.belvovia.belvovia.databinding.NotificationItemBinding
import com.belvovia.belvovia.domain.model.Notification
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.belvovia.belvovia.R

class NotificationAdapter(
    private val onItemClick: (EntityResponse, String) -> Unit
) : ListAdapter<Notification, NotificationAdapter.NotificationViewHolder>(NotificationDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        return NotificationViewHolder(
            NotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemClick
        )
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val item = getItem(position)

        with(holder.binding) {
            description.text = item.description
            message.text = item.message
            // Reformats createdAt from yyyy-MM-dd HH:mm:ss to MM-dd-yyyy; a null createdAt sets
            // null text, so the date shows empty.
            date.text = item.createdAt?.formatDate("yyyy-MM-dd HH:mm:ss", "MM-dd-yyyy")

            val user = item.user
            // Cancels any load still running for the row's previous item and resets the image, so
            // a recycled row never shows a stale avatar.
            Glide.with(avatar.context).clear(avatar)
            avatar.setImageDrawable(null)
            // An id of -1 counts as no user: the row keeps the description and the avatar is
            // hidden.
            if (user != null && user.id != -1) {
                // When there is a user, the user's full name replaces the description text.
                description.text = user.fullName
                val placeholder = ResourcesCompat.getDrawable(root.context.resources, R.drawable.ic_avatar_placeholder, null)
                // No image load starts when the placeholder can't be resolved or the user has no
                // avatar URL, but the avatar view is still shown.
                if (placeholder != null) {
                    user.avatar?.let { url ->
                        Glide.with(avatar.context)
                            .load(url)
                            .apply(RequestOptions().placeholder(placeholder).error(placeholder))
                            .transform(CenterCrop(), RoundedCorners(24))
                            .into(avatar)
                    }
                }
                avatar.show()
            } else {
                avatar.visibility = View.GONE
            }
        }
    }

    inner class NotificationViewHolder(
        val binding: NotificationItemBinding,
        val onItemClick: (EntityResponse, String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setSafeOnClickListener {
                val position = bindingAdapterPosition
                // A row that was removed or not yet laid out reports NO_POSITION, and getItem
                // would be out of range for it.
                if (position == RecyclerView.NO_POSITION) return@setSafeOnClickListener
                val item = getItem(position)
                item?.entityResponse?.let {
                    // Items without an entity response ignore the tap. A missing entity type is
                    // passed as an empty string.
                    onItemClick.invoke(it, item.entityType ?: "")
                }
            }
        }
    }
}
