/*
 * Read-only list of packet option names, one text row each, with no click handling. Items arrive
 * as Any and are cast to PacketOptionResponse when bound, so any other type fails during binding.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.general.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.databinding.LinearTextBinding
import com.belvovia.belvovia.data.network.model.response.PacketOptionResponse
import com.belvovia.belvovia.ui.common.likedUsers.LikesAuthorsDiffCallback

internal class TournamentTariffPropertiesAdapter
    : ListAdapter<Any, TournamentTariffPropertiesAdapter.PropertyViewHolder>(LikesAuthorsDiffCallback(5)) {

    // Only the name is shown; this adapter ignores price and check state even though the item
    // carries them.
    override fun onBindViewHolder(holder: PropertyViewHolder, position: Int) =
        with(currentList[position] as PacketOptionResponse) {
            holder.binding.textView.text = name
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PropertyViewHolder(LinearTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    internal class PropertyViewHolder(val binding: LinearTextBinding) :
        RecyclerView.ViewHolder(binding.root)
}
