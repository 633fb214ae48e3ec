/*
 * Builds the list delegate for FeedWidgetModel.Track rows. The factory arguments id, title and
 * sports are fixed when the delegate is created, so they are the same for every row, while likes,
 * position and clicks come from each item. Like handling follows the shared pattern: likedLocal on
 * the item is flipped by the like button, bindTrackLikes redraws from it, and the new state is
 * reported with the track and user ids. The "more" button opens a popup menu whose choices go to
 * TrackPopupMenuListener.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.PostSport
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.databinding.ItemTrackRootLibBinding

internal fun trackAdapterDelegate(
    id: Int,
    title: String?,
    sports: List<PostSport?>,
    onTrackClick: (url: String) -> Unit,
    onAddToFriendsClick: (userId: Int?) -> Unit,
    onComplaintClick: (trackId: String) -> Unit,
    onLikesCountClick: (trackId: Int, userId: Int) -> Unit,
    onCommentClick: (trackId: Int, userId: Int) -> Unit,
    onMediaClick: (trackId: Int, userId: Int) -> Unit,
    onLikeImgClick: (trackId: Int, userId: Int, isActivated: Boolean) -> Unit,
) = adapterDelegateViewBinding<FeedWidgetModel.Track, Any, ItemTrackRootLibBinding>(
    { layoutInflater, parent -> ItemTrackRootLibBinding.inflate(layoutInflater, parent, false) },
) {

    // Declared inside the delegate block so it can reach this holder's binding, and is called from
    // both bind and the like listener.
    fun bindTrackLikes(track: FeedWidgetModel.Track) {
        with(binding) {
            // The server count already includes the user's own vote, so adjust it to the local state
            likesCount.text = when {
                // The server's own vote is shown by myTrackVote being non-zero. Example: likes=7,
                // vote 0 and likedLocal=true shows 8; vote non-zero and likedLocal=false shows 6.
                track.likedLocal && track.data.myTrackVote == 0 -> track.data.track?.likes?.plus(1)
                !track.likedLocal && track.data.myTrackVote != 0 -> track.data.track?.likes?.minus(1)
                else -> track.data.track?.likes
            }.toString()

            likeImage.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (track.likedLocal) R.drawable.ic_red_fire_badge else R.drawable.ic_fire_badge,
                ),
            )
            likesCount.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (track.likedLocal) R.color.red else R.color.yellow,
                ),
            )
        }
    }

    bind {
        bindTrackLikes(item)
        binding.run {
            trackImage.setOnClickListener {
                onTrackClick(item.data.track?.link!!)
            }

            // Looked up with the factory-level id, so every row gets the same sport name; it is
            // empty when no sport matches.
            val label = sports.find { it?.id == id }?.name ?: ""

            title1.text = label
            title2.text = title
            // Setting a null title leaves the TextView text empty, so the subtitle is hidden in
            // that case.
            title2.isVisible = title2.text.isNotEmpty()

            // A null or zero position hides both the position text and its label.
            trackTimeText1.isVisible = item.data.track?.position != null && item.data.track?.position != 0
            pos.isVisible = item.data.track?.position != null && item.data.track?.position != 0
            trackTimeText1.text = item.data.track?.position?.toString() ?: ""

            // A new popup is built on each tap, with the listener holding the item bound at that
            // moment.
            more.setOnClickListener { view ->
                PopupMenu(view.context, view).apply {
                    inflate(R.menu.track_menu)
                    setOnMenuItemClickListener(
                        TrackPopupMenuListener(onAddToFriendsClick, item, onComplaintClick),
                    )
                    show()
                }
            }

            like.setOnClickListener {
                // The flipped value is stored on the item, so rebinding the same object keeps the
                // choice.
                val activated = !item.likedLocal
                item.likedLocal = activated
                bindTrackLikes(item)

                onLikeImgClick(item.data.track!!.id, item.data.user!!.id!!, activated)
            }

            sequenceOf(
                likeImage,
                likesCount,
            ).forEach { view ->
                view.setOnClickListener {
                    onLikesCountClick(item.data.track!!.id, item.data.user!!.id!!)
                }
            }

            comment.setOnClickListener {
                onCommentClick(item.data.track!!.id, item.data.user!!.id!!)
            }

            media.setOnClickListener {
                onMediaClick(item.data.track!!.id, item.data.user!!.id!!)
            }
        }
    }
}
