/*
 * Builds the list delegate that draws the top-five feed widget: a title with the event name, the
 * week period, a column of user rows and a like control. Each bind clears and rebuilds the user
 * rows from the item's data, then draws the like state through bindLikes. Tapping the like icon
 * flips the item's local like flag in place, redraws the like views and then calls the caller's
 * callback. Tapping the count only passes the event id to its callback.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.View

import com.belvovia.belvovia.common.utils.formatDate
import androidx.core.content.ContextCompat

import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.Top5User
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.getColorCompat
import com.belvovia.belvovia.ui.util.extensions.orZero
import com.belvovia.belvovia.views.Top5UserView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import com.belvovia.belvovia.databinding.FeedTop5Binding

/**
 * Делегат адаптера для отображения топ-5 в ленте новостей.
 *
 */
internal fun topFiveAdapterDelegate(
    onLikeImgClick: (ContentTypes, String, Int) -> Unit,
    onLikesCountClick: (ContentTypes, String) -> Unit
): AdapterDelegate<List<FeedWidgetModel>> {
    return adapterDelegateViewBinding<FeedWidgetModel.TopFive, FeedWidgetModel, FeedTop5Binding>(
        { layoutInflater, root -> FeedTop5Binding.inflate(layoutInflater, root, false) }
    ) {

        fun bindLikes(binding: FeedTop5Binding, item: FeedWidgetModel.TopFive) {
            // Starts from the server count, or zero when it is null. The when below shifts it by
            // one when the local flag differs from the server flag: for example, 10 likes with
            // liked true and likedLocal false shows 9.
            var likes = item.likes.orZero()
            binding.apply {
                likeIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        if (item.likedLocal) R.drawable.ic_like_red_24 else R.drawable.ic_like_black_24
                    )
                )
                likesCount.setTextColor(
                    ContextCompat.getColor(
                        root.context,
                        if (item.likedLocal) R.color.color_secondary else R.color.icon_color
                    )
                )
                // The server count already includes the user's own like; adjust for a local toggle
                likesCount.text =
                    when {
                        item.liked && !item.likedLocal -> --likes
                        !item.liked && item.likedLocal -> ++likes
                        else -> likes
                    }.toString()
            }
        }

        fun addUserView(binding: FeedTop5Binding, user: Top5User, isSelf: Boolean) {
            with(binding) {

                val userView = Top5UserView(root.context)

                userView.setData(user)
                userView.setPadding(0, root.resources.getDimensionPixelOffset(R.dimen.dp_4), 0, 0)
                // The self branch also paints the row background as a side effect before giving
                // black as the text colour. Rows appear in the order they are added, so the self
                // row comes first.
                userView.setTextColor(if (isSelf) {
                    userView.setBackgroundColor(root.context.getColorCompat(R.color.yellow_light))
                    R.color.black } else R.color.text_color)

                usersLayout.addView(
                    userView
                )
            }
        }

        bind {
            with(binding) {

                val feed = item.data
                // Recycled views still hold the rows of the item they showed before, so without
                // this the rows would pile up on each bind.
                usersLayout.removeAllViews()
                belvoViaNewsText.text =
                    root.context.getString(R.string.top_five_title, item.data.event?.name.orEmpty())
                // Both week ends are reformatted by formatDate from the stored pattern to
                // day.month.year.
                newsRelativeTime.text = root.context.getString(
                    R.string.period,
                    feed.week?.start?.formatDate("yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy"),
                    feed.week?.end?.formatDate("yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy"))
                // A null or empty top list hides the whole block, including the self row.
                if (feed.top.isNullOrEmpty()) container.visibility = View.GONE
                else {
                    container.visibility = View.VISIBLE
                    // The current user's own row takes one of the five places
                    var count = 5
                    if (feed.self != null) {
                        count = 4
                        addUserView(binding, feed.self, true)
                    }
                    // With a self row present, at most four others follow, so the block never
                    // holds more than five rows. A shorter list gives fewer rows.
                    feed.top.take(count).forEach { user ->
                        addUserView(binding, user, false)
                    }
                }

                bindLikes(binding, item)
                likesCount.setSafeOnClickListener {
                    onLikesCountClick(ContentTypes.TOP5, item.data.event?.id.toString())
                }
                likeIcon.setSafeOnClickListener {
                    // The flag is changed on the model item itself, so later rebinds of this
                    // position keep the toggle. Redrawing before the callback shows the new state
                    // at once.
                    item.likedLocal = !item.likedLocal
                    bindLikes(binding, item)
                    onLikeImgClick(ContentTypes.TOP5, item.data.event?.id.toString(), absoluteAdapterPosition)
                }
            }
        }
    }
}
