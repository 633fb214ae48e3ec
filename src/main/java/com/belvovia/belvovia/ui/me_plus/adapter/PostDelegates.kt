/*
 * Sets up rows for FeedWidgetModel.Post items, inflating PostItemBinding and turning taps into
 * calls to the caller's lambdas. Binding shows the menu button only to the post's author and opens
 * a PopupMenu whose choices PostMenuClickListener handles. The media, comment, likes-count and
 * like taps each pass the post's metadata.postId along with adapterPosition.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import android.widget.PopupMenu
import androidx.core.view.isVisible
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.databinding.PostItemBinding

object PostDelegates {
    @JvmStatic
    fun postAdapterDelegate(
        currentUserId: Int?,
        onAddToFriendClick: (Int?) -> Unit,
        onDeletePostClick: (Int?) -> Unit,
        onEditPostClick: (FeedWidgetModel.Post) -> Unit,
        onLikesCountClick: (Int?, Int?) -> Unit,
        onCommentClick: (Int?, Int?) -> Unit,
        onMediaClick: (Int?, Int?) -> Unit,
        onLikeImgClick: (Int?, Int?, Int?) -> Unit
    ) = v7.c_2<FeedWidgetModel.Post, FeedWidgetModel, PostItemBinding>(
        { layoutInflater, root ->
            PostItemBinding.inflate(layoutInflater, root, false)
        },
        { item, _, _ -> item is FeedWidgetModel.Post },
        {
            s {
                // item is read once here, so every listener below uses its values as of this bind.
                val item = t()

                // Only the author of the post gets the menu.
                x.menuButton.isVisible =
                    item.showMenu
                            && currentUserId != null &&
                            item.data.user?.id == currentUserId

                x.menuButton.setOnClickListener { view ->
                    PopupMenu(view.context, view).apply {
                        // The menu is built on each tap; the listener gets both the post and its
                        // data so edit, delete and add-to-friend each receive what they pass on.
                        inflate(R.menu.training_post_menu)
                        setOnMenuItemClickListener(
                            PostMenuClickListener(
                                onAddToFriendClick,
                                item,
                                onEditPostClick,
                                onDeletePostClick,
                                item.data
                            )
                        )
                        show()
                    }
                }

                x.media.setOnClickListener {
                    onMediaClick(
                        item.metadata.postId,
                        adapterPosition
                    )
                }

                x.commentButton.setOnClickListener {
                    onCommentClick(item.metadata.postId, adapterPosition)
                }

                x.likesCount.setOnClickListener {
                    onLikesCountClick(item.metadata.postId, adapterPosition)
                }

                x.likeImage.setOnClickListener {
                    // The like callback gets two ids, metadata.postId and data.id, plus the
                    // position.
                    onLikeImgClick(item.metadata.postId, item.data.id, adapterPosition)
                }
            }
        },
        { parent -> LayoutInflater.from(parent.context) },
    )
}
