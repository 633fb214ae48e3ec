/*
 * Builds the list-adapter delegate that shows article entries of a feed, plus the shared routine
 * that draws their like state. The delegate fills title, relative time and preamble, and wires an
 * expand toggle and two like controls. A tap on the like icon flips the item's local like flag,
 * redraws through bindArticle and then reports the content type, id and adapter position to the
 * caller.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.View
import com.belvovia.belvovia.common.utils.formatRelativeDate
import androidx.core.content.ContextCompat
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.util.extensions.orZero
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.databinding.FeedArticleItemBinding

/**
 * Icon, colour and count all follow likedLocal, while liked only adjusts the number.
 */
fun bindArticle(binding: FeedArticleItemBinding, item: FeedWidgetModel.Article) {
    // Example: likes 5, liked true, likedLocal false gives 4; liked false, likedLocal true gives
    // 6; matching flags leave 5.
    var likes = item.likes.orZero()
    binding.likeImg.setImageDrawable(
        ContextCompat.getDrawable(
            binding.root.context,
            if (item.likedLocal) R.drawable.ic_like_red_24 else R.drawable.ic_like_black_24
        )
    )
    binding.likesCount.setTextColor(
        ContextCompat.getColor(
            binding.root.context,
            if (item.likedLocal) R.color.color_secondary else R.color.icon_color
        )

    )
    // The server count already includes the user's own like; adjust it for a locally toggled like
    binding.likesCount.text = if (item.liked && !item.likedLocal) {
        (--likes).toString()
    } else if (!item.liked && item.likedLocal) {
        (++likes).toString()
    } else {
        likes.toString()
    }
}

fun articleAdapterDelegate(
    onLikeImgClick: (contentType: ContentTypes, id: String, position: Int) -> Unit,
    onLikesCountClick: (contentType: ContentTypes, id: String) -> Unit
) =
    adapterDelegateViewBinding<FeedWidgetModel.Article, FeedWidgetModel, FeedArticleItemBinding>(
        viewBinding = { layoutInflater, root ->
            FeedArticleItemBinding.inflate(layoutInflater, root, false)
        }
    ) {
        bind {
            val binding = binding

            item.likes.orZero()

            binding.newsTitle.text = item.data.title
            binding.newsRelativeTime.text = formatRelativeDate(context, item.data.createdAt)
            binding.newsContent.text = item.data.preamble
            // The button appears only for preambles longer than 100 characters, so exactly 100
            // stays hidden.
            binding.newsExpandBtn.visibility = when (item.data.preamble.length > 100) {
                true -> View.VISIBLE
                false -> View.GONE
            }

            binding.newsExpandBtn.setSafeOnClickListener { view ->
                binding.newsExpandBtn.text =
                    view.context.getString(if (binding.newsContent.isExpanded) R.string.news_show_more_btn else R.string.news_show_less_btn)
                binding.newsContent.toggle()
            }

            bindArticle(binding, item)

            binding.likeImg.setSafeOnClickListener {
                // The flag is changed on the model itself, so a later rebind of this item keeps
                // the toggled state.
                item.likedLocal = !item.likedLocal

                bindArticle(binding, item)

                // The callback runs after the redraw, so the view already shows the new state.
                onLikeImgClick(ContentTypes.ARTICLE, item.data.id.toString(), bindingAdapterPosition)
            }
            binding.likesCount.setSafeOnClickListener {
                onLikesCountClick(ContentTypes.ARTICLE, item.data.id.toString())
            }
        }
    }
