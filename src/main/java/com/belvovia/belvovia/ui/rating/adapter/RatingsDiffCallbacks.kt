package com.belvovia.belvovia.ui.rating.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.belvovia.belvovia.ui.rating.model.RatingsItem

// The diff callbacks the rating list adapters name (written from their callers): rows are matched
// by id, headers by equality, and a matched row is rebound when any field differs.

internal object OverallRatingDiffCallback : DiffUtil.ItemCallback<RatingsItem.OverallRating>() {
    override fun areItemsTheSame(oldItem: RatingsItem.OverallRating, newItem: RatingsItem.OverallRating) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: RatingsItem.OverallRating, newItem: RatingsItem.OverallRating) = oldItem == newItem
}

internal object TournamentsDiffCallback : DiffUtil.ItemCallback<RatingsItem.TournamentsRating>() {
    override fun areItemsTheSame(oldItem: RatingsItem.TournamentsRating, newItem: RatingsItem.TournamentsRating) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: RatingsItem.TournamentsRating, newItem: RatingsItem.TournamentsRating) = oldItem == newItem
}

internal object HeaderDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
}
