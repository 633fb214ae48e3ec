/*
 * Shows comments as profile-card rows and passes taps on each row's parts back to the owner
 * through the constructor callbacks. The adapter remembers two positions: the badge tapped last
 * and the one tapped before it. onBindViewHolder checks them against each item's isReplyMode flag
 * to decide which row shows its reply action. A badge tap flips that flag on the item and rebinds
 * the affected rows. The other taps only pass the comment, its id, position or user id outward.
 */
package com.belvovia.belvovia.ui.comments.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.mapper.TimeAgoMapper
import com.belvovia.belvovia.domain.model.CommentItem
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.bumptech.glide.Glide
import com.belvovia.belvovia.databinding.ProfileCardBinding

internal class CommentsItemAdapter(
    val onReplyClick: (CommentItem) -> Unit,
    val closeReplyLayout: (Boolean) -> Unit,
    val onLikeImgClick: (Int, Int) -> Unit,
    val onLikesCountClick: (String) -> Unit,
    val onProfileImageClick: (Int) -> Unit,
) : ListAdapter<CommentItem, CommentsItemAdapter.CommentsItemViewHolder>(CommentsItemDiffUtilCallback()) {

    /**
     * These start unequal so that, before any tap, nothing counts as the same badge tapped twice.
     * -1 means no row has been tapped yet, and the badge handler checks for it before notifying
     * the earlier row.
     */
    private var previousReplyPosition = -2
    private var replyPosition = -1

    inner class CommentsItemViewHolder(val binding: ProfileCardBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

        init {

            // Toggles reply mode on the tapped comment and refreshes it together with the previously selected one.
            binding.badgeLayout.setSafeOnClickListener {
                // Ignores the tap when the holder has no adapter position (-1) or points past the
                // current list. The other handlers repeat this check.
                if (bindingAdapterPosition < 0 || bindingAdapterPosition > currentList.lastIndex) return@setSafeOnClickListener

                previousReplyPosition = replyPosition
                replyPosition = bindingAdapterPosition
                val comment = currentList[bindingAdapterPosition]
                // The flag is changed on the item object inside currentList, not by submitting a
                // new list, so DiffUtil never sees it. Only the notifyItemChanged calls below make
                // the rows rebind.
                comment.isReplyMode = !comment.isReplyMode

                notifyItemChanged(replyPosition)
                // Example: tapping row 3 and then row 5 leaves previous at 3 and current at 5, so
                // both rows rebind and row 3 hides its reply action.
                if (previousReplyPosition >= 0)
                    notifyItemChanged(previousReplyPosition)
            }

            binding.statusText.setSafeOnClickListener {
                if (bindingAdapterPosition < 0 || bindingAdapterPosition > currentList.lastIndex) return@setSafeOnClickListener

                val comment = currentList[bindingAdapterPosition]
                onReplyClick(comment)
            }

            binding.titleText.setSafeOnClickListener {
                if (bindingAdapterPosition < 0 || bindingAdapterPosition > currentList.lastIndex) return@setSafeOnClickListener

                val comment = currentList[bindingAdapterPosition]
                onLikesCountClick(comment.id.toString())
            }

            binding.iconImage.setSafeOnClickListener {
                if (bindingAdapterPosition < 0 || bindingAdapterPosition > currentList.lastIndex) return@setSafeOnClickListener

                val comment = currentList[bindingAdapterPosition]
                // A comment without an id is reported as -1, together with the row's current
                // position.
                onLikeImgClick(bindingAdapterPosition, comment.id ?: -1)
            }

            binding.avatarImage.setSafeOnClickListener {
                if (bindingAdapterPosition < 0 || bindingAdapterPosition > currentList.lastIndex) return@setSafeOnClickListener

                val item = currentList[bindingAdapterPosition]
                // Reports 0 when the comment has no user.
                onProfileImageClick(item.commentUser?.id ?: 0)
            }
        }

        /**
         * Hiding also calls closeReplyLayout(true), so that callback fires on every bind of a row
         * that is not showing its reply action.
         */
        fun setReplyVisible(visible: Boolean) {
            if (visible) {
                binding.statusText.visibility = View.VISIBLE
                binding.badgeLayout.setBackgroundResource(R.drawable.background_badge_dark_gray_small)
            } else {
                binding.statusText.visibility = View.GONE
                binding.badgeLayout.setBackgroundResource(R.drawable.background_badge_gray_small)
                closeReplyLayout(true)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentsItemViewHolder {
        val binding = ProfileCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CommentsItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CommentsItemViewHolder, position: Int) {
        val item: CommentItem = currentList[position]

        holder.binding.apply {
            Glide.with(rootLayout.context)
                .load(item.commentUser?.avatar)
                .into(avatarImage)

            dateText.text = item.commentUser?.fullName
            nameText.text = TimeAgoMapper.toTimeAgo(item.createdAt)
            subtitleText.text = item.content

            // Both branches set the footer visibility because a reused holder could still show an
            // earlier row's quoted comment.
            item.commentReplied?.let { repliedTo ->
                formLayout.footerView.visibility = View.VISIBLE
                formLayout.labelView.text = repliedTo.commentUser?.fullName
                formLayout.bodyView.text = repliedTo.content
            } ?: kotlin.run {
                formLayout.footerView.visibility = View.GONE
            }
        }

        // A row shows its reply action only if its flag is set and either it is the last tapped
        // position or the same position was tapped twice running. Example: a first tap on row 4
        // gives reply 4 and previous -1, so only row 4 shows it.
        if (((holder.bindingAdapterPosition == replyPosition && replyPosition != previousReplyPosition) ||
                replyPosition == previousReplyPosition) &&
            item.isReplyMode
        ) {
            holder.setReplyVisible(true)
            if (holder.bindingAdapterPosition != this.replyPosition) {
                // When the row qualified only through the tapped-twice case, its flag is cleared
                // so it will not show the action again on the next bind.
                item.isReplyMode = false
            }
        } else if (this.replyPosition != previousReplyPosition) {
            holder.setReplyVisible(false)
        } else {
            holder.setReplyVisible(false)
        }

        // Colour and heart icon are set in both branches so a reused holder never keeps the other
        // state. The count text is the same either way.
        val info = if (item.isLiked) {
            holder.binding.titleText.setTextColor(ContextCompat.getColor(holder.binding.titleText.context, R.color.primaryText))
            holder.binding.iconImage.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_hearth_on_white))
            item.likesCount.toString()
        } else {
            holder.binding.titleText.setTextColor(ContextCompat.getColor(holder.binding.titleText.context, R.color.white))
            holder.binding.iconImage.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_heart_off_white))
            item.likesCount.toString()
        }

        holder.binding.titleText.text = info
    }

}
