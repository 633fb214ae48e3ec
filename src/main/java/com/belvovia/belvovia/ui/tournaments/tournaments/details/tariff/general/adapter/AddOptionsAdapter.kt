/*
 * Single-row adapter for a clickable title row that calls onAddOptionsClick. The row's visibility
 * depends on tariffType. The click listener is attached once per holder in init, so recycled
 * holders keep calling the same callback.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.general.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.databinding.TitleTextBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.setViewVisible

internal class AddOptionsAdapter(private val onAddOptionsClick: () -> Unit) :
    RecyclerView.Adapter<AddOptionsAdapter.AddOptionsViewHolder>() {

    /**
     * Read only when the row binds, so after changing it the caller must rebind the row (for
     * example with notifyItemChanged(0)) for visibility to update.
     */
    var tariffType = 0

    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: AddOptionsViewHolder, position: Int) {
        // A tariffType of 3 passes false; any other value, including the default 0, passes true.
        holder.itemView.setViewVisible(tariffType != 3)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AddOptionsViewHolder(TitleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class AddOptionsViewHolder(binding: TitleTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setSafeOnClickListener { onAddOptionsClick() }
        }
    }
}
