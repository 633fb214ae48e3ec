/*
 * Supplies one fixed row that asks for more comments. Each tap on the row calls the
 * loadMoreComments callback, which the adapter hands on to the holder.
 */
package com.belvovia.belvovia.ui.comments.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.databinding.FrameTextBinding

internal class CommentsUpdateAdapter(private val loadMoreComments: (Unit) -> Unit) : RecyclerView.Adapter<CommentsUpdateAdapter.CommentsUpdateViewHolder>() {
    class CommentsUpdateViewHolder(val binding: FrameTextBinding, private val loadMoreComments: (Unit) -> Unit) :
        RecyclerView.ViewHolder(binding.rootFrame) {
        init {
            itemView.setSafeOnClickListener {
                loadMoreComments(Unit)
            }
        }
    }

    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentsUpdateViewHolder {
        val binding = FrameTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CommentsUpdateViewHolder(binding, loadMoreComments)
    }

    override fun onBindViewHolder(holder: CommentsUpdateViewHolder, position: Int) {
        // Only the message text is hidden on bind, so the row shows the rest of its frame. The
        // click listener is set once, when the holder is created.
        holder.binding.messageText.visibility = View.GONE
    }
}
