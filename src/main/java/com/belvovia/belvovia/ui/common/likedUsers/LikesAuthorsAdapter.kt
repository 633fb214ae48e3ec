/*
 * Shows the users who liked an item as a list of rows, each with the user's full name and an
 * avatar loaded by Glide. Items are typed as Any and diffed in mode 0, so every submitted item
 * must be a LikeAuthorUserResponse.
 */
package com.belvovia.belvovia.ui.common.likedUsers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.data.network.model.response.LikeAuthorUserResponse
import com.belvovia.belvovia.databinding.LikesAuthorsItemBinding
import com.bumptech.glide.Glide

/**
 * Mode 0 makes the shared diff callback cast both items to LikeAuthorUserResponse.
 */
class LikesAuthorsAdapter() : ListAdapter<Any, LikesAuthorsAdapter.ViewHolder>(LikesAuthorsDiffCallback(0)) {

    class ViewHolder(val binding: LikesAuthorsItemBinding) : RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LikesAuthorsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any other item type throws a ClassCastException here.
        val item = getItem(position) as LikeAuthorUserResponse
        holder.binding.apply {
            item.user.let {
                name.text = it.fullName
                // Glide is bound to the row's context, so the image request follows that context's
                // lifecycle.
                Glide.with(holder.itemView.context).load(it.avatar)
                    .into(avatar)
            }
        }

    }

}
