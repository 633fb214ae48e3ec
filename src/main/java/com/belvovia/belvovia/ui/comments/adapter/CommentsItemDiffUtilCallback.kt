/*
 * Tells the list differ that two comments are the same row when their ids match, and unchanged
 * only when the two items are equal.
 */
package com.belvovia.belvovia.ui.comments.adapter

import androidx.recyclerview.widget.DiffUtil
import com.belvovia.belvovia.domain.model.CommentItem

class CommentsItemDiffUtilCallback : DiffUtil.ItemCallback<CommentItem>() {
    override fun areItemsTheSame(oldItem: CommentItem, newItem: CommentItem) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CommentItem, newItem: CommentItem) = oldItem == newItem
}
