/*
 * Shows club ratings in a RecyclerView. DiffUtil matches rows by id and rebinds a row only when
 * the whole response object differs. Each bound row loads its photo through Glide and fills in the
 * title and distance.
 */
package com.belvovia.belvovia.ui.rating.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.data.network.model.response.RatingClubResponse
import com.belvovia.belvovia.databinding.ItemRatingClubBinding
import com.bumptech.glide.Glide

class RatingsClubAdapter :
    ListAdapter<RatingClubResponse, RatingsClubAdapter.ClubViewHolder>(object : DiffUtil.ItemCallback<RatingClubResponse>() {
        override fun areItemsTheSame(
            oldItem: RatingClubResponse,
            newItem: RatingClubResponse
        ) = oldItem.id == newItem.id

        /**
         * Uses RatingClubResponse equality, so whatever that equality covers decides whether a row
         * with the same id is redrawn.
         */
        override fun areContentsTheSame(
            oldItem: RatingClubResponse,
            newItem: RatingClubResponse
        ) = oldItem == newItem
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClubViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemRatingClubBinding.inflate(inflater, parent, false)

        return ClubViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ClubViewHolder, position: Int) {
        val binding = holder.binding

        // Reads currentList, the snapshot last given to submitList, so position indexes the same
        // list that DiffUtil compared.
        val item = currentList[position]

        // Glide is bound to the row view's context, so the request follows that context's
        // lifecycle.
        Glide.with(binding.root.context)
            .load(item.photo)
            .into(binding.avatar)

        binding.name.text = item.title
        // Distance is turned straight into a string, with no unit or number formatting.
        binding.place.text = "${item.distance}"
    }


    inner class ClubViewHolder(val binding: ItemRatingClubBinding) : RecyclerView.ViewHolder(binding.root)
}
