package com.belvovia.belvovia.ui.me_plus.adapter

import androidx.core.content.ContextCompat
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.Top5User
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.views.Top5UserView
import com.belvovia.core.extensions.getColorCompat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.databinding.ItemTopFiveLibBinding

/**
 * Example: 5 server likes, liked=true, likedLocal=false gives "5" minus one, so "4"; liked=false
 * with likedLocal=true gives "6".
 */
private fun ItemTopFiveLibBinding.bindTopFiveLikes(topFive: FeedWidgetModel.TopFive) = with(root) {
    var likeCount = topFive.likes
    likeImage.setImageDrawable(
        ContextCompat.getDrawable(
            context,
            if (topFive.likedLocal) R.drawable.ic_red_fire_badge else R.drawable.ic_fire_badge,
        ),
    )

    likesCount.setTextColor(
        ContextCompat.getColor(
            context,
            if (topFive.likedLocal) R.color.red else R.color.yellow,
        ),
    )

    // The server count already includes the user's own like, so adjust it to the local state
    likesCount.text = when {
        topFive.liked && !topFive.likedLocal -> --likeCount
        !topFive.liked && topFive.likedLocal -> ++likeCount
        else -> likeCount
    }.toString()
}

/**
 * Creates a new row view on each call and appends it, so call order sets the on-screen order.
 */
private fun ItemTopFiveLibBinding.bindTopFiveUser(user: Top5User, isCurrentUser: Boolean) =
    with(userContainer) {
        addView(
            Top5UserView(this@bindTopFiveUser.root.context).apply {
                setData(user)
                val vertical = this@bindTopFiveUser.root.resources.getDimensionPixelOffset(
                    R.dimen.padding_8,
                )

                // Only vertical padding is added; horizontal padding stays zero.
                setPadding(0, vertical, 0, vertical)
                // The current user's row gets the highlight background and white text, and its
                // indicator is hidden.
                if (isCurrentUser) {
                    setBackgroundColor(this@bindTopFiveUser.root.context.getColorCompat(R.color.purpleEASE))
                    setTextColor(R.color.white)
                    hideIndicator()
                } else {
                    setTextColor(R.color.textColor)
                }
            },
        )
    }

internal fun topFiveAdapterDelegate(
    onLikesCountClick: (trackId: Int, userId: Int) -> Unit,
    onLikeImgClick: (trackId: Int, userId: Int, isLiked: Boolean) -> Unit,
) = adapterDelegateViewBinding<FeedWidgetModel.TopFive, Any, ItemTopFiveLibBinding>(
    { layoutInflater, parent -> ItemTopFiveLibBinding.inflate(layoutInflater, parent, false) },
) {
    bind {
        // Rows are added, not reused, so without this clear a recycled holder would keep the
        // previous item's users as well.
        binding.userContainer.removeAllViews()
        // The current user is added before the others so it appears at the top of the list.
        item.currentUser?.let { topFiveUser -> binding.bindTopFiveUser(topFiveUser, true) }
        item.users.forEach { user -> binding.bindTopFiveUser(user, false) }

        binding.bindTopFiveLikes(item)

        binding.date.setDateTimeWithOffset(item.createdAt)

        // Both the badge and the count open the likes list for this item.
        sequenceOf(binding.likeImage, binding.likesCount).forEach { view ->
            view.setOnClickListener {
                onLikesCountClick(item.trackId, item.userId)
            }
        }

        // The local state is flipped and redrawn before the callback, so the row updates without
        // waiting for a response.
        binding.like.setOnClickListener {
            val active = !item.likedLocal
            item.likedLocal = active
            binding.bindTopFiveLikes(item)

            onLikeImgClick(item.trackId, item.userId, active)
        }
    }
}
