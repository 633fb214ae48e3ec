/*
 * Builds the list delegate that renders a feed post row: author avatar and name, post text,
 * relative time, media, comment count and like state, with each tap handed to a callback given to
 * the factory. Each bind reads the bound item and its `data`. It fills the views, builds the
 * options popup, and picks between a swipeable media carousel and a single media card by file
 * count. Like handling keeps a local flag on the item itself, so `updateLikeState` redraws from
 * that flag and the flag survives rebinds of the same item.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.utils.formatRelativeDate
import com.belvovia.belvovia.data.network.model.response.FileResponse
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.ui.common.MarginDecoration
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.util.extensions.orZero
import com.belvovia.belvovia.ui.util.extensions.runSafely
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.databinding.FeedPostItemBinding

/**
 * `userId` is compared with the post author's id to decide whether the options menu is shown. The
 * callbacks receive ids as strings, the clicked file, or the whole item.
 */
fun postAdapterDelegate(
    userId: Int?,
    onLikeImgClick: (ContentTypes, String, Int) -> Unit,
    onLikesCountClick: (ContentTypes, String) -> Unit,
    onCommentClick: (FeedWidgetModel) -> Unit,
    onMediaClick: (List<FileResponse>, FileResponse) -> Unit,
    onDeletePostClick: (Int) -> Unit,
    onEditPostClick:(FeedWidgetModel.Post) -> Unit
) = adapterDelegateViewBinding<FeedWidgetModel.Post, FeedWidgetModel, FeedPostItemBinding>({ layoutInflater, root ->
    FeedPostItemBinding.inflate(layoutInflater, root, false)
}) {

    bind {
        val post = item.data



        binding.run {
            postTv.text = post.text


            Glide.with(root.context)
                .load(post.user?.avatar)
                .into(avatarIv)


            nameTv.text = post.user?.fullName

            // Date formatting runs inside `runSafely`, so the rest of the bind goes on even if
            // formatting throws.
            runSafely {
                timeTv.text =
                        formatRelativeDate(root.context, item.date)
            }





            userLayout.setSafeOnClickListener {
                // Profile navigation passes the author's id under the key "id". A post without a
                // user does nothing on tap.
                if (post.user != null)
                    root.findNavController()
                        .navigate(
                            R.id.fragment_profile,
                            bundleOf(Pair("id", post.user!!.id)),
                            null
                        )
            }

            // The popup is anchored to `optionsBtn`, and edit and delete choices go to
            // `PostMenuItemClickListener` together with the view holder and this post.
            val popupMenuView = PopupMenu(root.context, optionsBtn)
            popupMenuView.setOnMenuItemClickListener(
                PostMenuItemClickListener(onEditPostClick,this@adapterDelegateViewBinding,onDeletePostClick,post)
            )

            popupMenuView.inflate(R.menu.feed_post_menu)
            val menu = popupMenuView.menu
            val deleteMenuItem = menu.findItem(R.id.delete)

            // Re-wraps the delete item's title so the whole text is drawn red.
            val s = SpannableString(deleteMenuItem.title)
            s.setSpan(ForegroundColorSpan(Color.RED), 0, s.length, 0);
            deleteMenuItem.title = s

            optionsBtn.setSafeOnClickListener {
                popupMenuView.show()
            }



            // The menu button is shown only when the viewer is the author. If `userId` and the
            // author are both null, the comparison is also true.
            optionsBtn.isVisible = userId == post.user?.id

            val carouselAdapterDelegate = feedTrackMapAdapterDelegate(
                onClick = {}
            )

            // Media taps from the carousel pass the full file list, or an empty one when `files`
            // is null, plus the tapped file.
            val feedTrackMediaDIf = feedTrackMediaDelegate(onOpenMedia = { onMediaClick(post.files ?: listOf(), it) })

            val carouselAdapter = ListDelegationAdapter(
                carouselAdapterDelegate,
                feedTrackMediaDIf
            )

            val items = mutableListOf<CarouselItem>()

            post.files?.forEach {
                items.add(CarouselItem.MediaItem(it))
            }



            // The top image shows the first file's URL, falling back to the map placeholder when
            // there are no files.
            Glide.with(root.context).load(post.files?.firstOrNull()?.url ?: R.drawable.ic_map_placeholder)
                .into(contentIv)


            carouselRv.run {
                adapter = carouselAdapter

                // Recycled views keep their decorations, so the margin is added only once. Without
                // this check, each rebind would stack extra spacing.
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        MarginDecoration(
                            root.context,
                            MarginDecoration.Orientation.HORIZONTAL,
                            R.dimen.dp_32,
                            R.dimen.dp_12,
                            R.dimen.dp_32
                        )
                    )
                }

                // The carousel appears only for two or more files and the single card only for
                // exactly one. With zero files, both stay hidden.
                isVisible = items.size > 1
            }

            carouselAdapter.items= items







            singleMediaCv.run {
                isVisible = items.size == 1

                setSafeOnClickListener {
                    (items.firstOrNull() as? CarouselItem.MediaItem)?.let {
                        onMediaClick(post.files ?: listOf(), it.media)
                    }
                }
            }


            trackComments.text = item.comments.toString()
            trackComments.setSafeOnClickListener {
                onCommentClick(item)
            }

            newsShare.setSafeOnClickListener {

            }
            updateLikeState(item)

            likeImg.setSafeOnClickListener {
                // The local flag is flipped and redrawn before the callback fires, so the UI
                // changes without waiting for the callback. The holder's `adapterPosition` is
                // passed along.
                item.likedLocal = !item.likedLocal
                updateLikeState(item)

                onLikeImgClick(ContentTypes.POST, item.data.id.toString(), this@adapterDelegateViewBinding.adapterPosition)
            }

            likesCount.setSafeOnClickListener {
                onLikesCountClick(ContentTypes.POST, item.data.id.toString())
            }


        }
    }
}

/**
 * The shown count is the server count adjusted by the local flag. For example, likes=10 with
 * liked=true and likedLocal=false shows 9, while liked=false and likedLocal=true shows 11. A null
 * `likes` counts as 0.
 */
private fun FeedPostItemBinding.updateLikeState(post: FeedWidgetModel.Post) {
    val currentCount: Int = post.likes.orZero()

    likeImg.setImageDrawable(
        root.context.getDrawable(
            if (post.likedLocal) R.drawable.ic_like_red_24
            else R.drawable.ic_like_black_24
        )
    )

    likesCount.setTextColor(
        root.context.getColor(
            if (post.likedLocal) R.color.color_secondary
            else R.color.icon_color
        )
    )

    likesCount.text = when {
        post.liked && !post.likedLocal ->
            currentCount - 1

        !post.liked && post.likedLocal ->
            currentCount + 1

        else -> currentCount
    }.toString()


}
