/*
 * Binds overall-rating rows from the list given to this ListAdapter, with changes computed by
 * OverallRatingDiffCallback. Each row shows a medal image or a place number, then a movement
 * arrow, avatar, name and points. Taps are passed out through onClick with the item's id.
 */
package com.belvovia.belvovia.ui.rating.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.ItemRatingGlobalBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.rating.model.RatingsItem
import com.belvovia.core.extensions.hide
import com.belvovia.core.extensions.show
import com.bumptech.glide.Glide

class RatingsGlobalAdapter :
    ListAdapter<RatingsItem.OverallRating, RatingsGlobalAdapter.GlobalViewHolder>(OverallRatingDiffCallback) {

    /**
     * Receives the id of the tapped item. The default does nothing, so the owner must set it for
     * taps to have any effect.
     */
    var onClick: (Int) -> Unit = {}


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GlobalViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemRatingGlobalBinding.inflate(inflater, parent, false)

        return GlobalViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GlobalViewHolder, position: Int) {
        val binding = holder.binding

        val item = currentList[position]

        item.place.run {
            // Places 1 to 3 get a medal instead of text; for example, place 2 shows the silver
            // drawable and hides the place label. Both branches set the visibility of both views
            // because holders are recycled and may still hold the other state.
            if (this in 1..3) {
                binding.medalIv.show()
                binding.place.hide()

                binding.medalIv.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        binding.root.context.resources,
                        when (this) {
                            1 -> R.drawable.ic_gold_medal
                            2 -> R.drawable.ic_silver_medal
                            else -> R.drawable.ic_bronze_medal
                        }, null
                    )
                )
            } else {
                binding.medalIv.hide()
                binding.place.show()
                // Place 0 shows as a dash. Any other value outside 1..3, such as 7, prints as the
                // number itself.
                binding.place.text = if (this == 0) "-" else "$this"
            }
        }


        // A null isPositionUp hides the arrow, true picks the green up arrow and false picks the
        // red down arrow. The background is set even while the arrow is hidden.
        binding.arrow.visibility = if (item.isPositionUp == null) View.GONE else View.VISIBLE
        binding.arrow.setBackgroundResource(
            if (item.isPositionUp == true) R.drawable.ic_green_arrow_up else R.drawable.ic_red_arrow_down
        )
        Glide.with(binding.root.context)
            .load(item.avatar)
            .into(binding.avatar)
        binding.name.text = item.name
        binding.points.text = "${item.points}"

        // The listener captures this bound item's id, so a recycled holder reports the item it was
        // most recently bound to.
        binding.root.setSafeOnClickListener {
            onClick(item.id)
        }
    }

    inner class GlobalViewHolder(val binding: ItemRatingGlobalBinding) : RecyclerView.ViewHolder(binding.root)
}
