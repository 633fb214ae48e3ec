/*
 * Shows at most one row describing the current packet: its name and its price formatted through
 * the price_rub string resource. The item count is 0 while packet is null, so the row appears or
 * disappears once the caller sets packet and notifies the adapter.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.general.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.databinding.TariffPacketBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.Packet

internal class TariffPacketAdapter :
    RecyclerView.Adapter<TariffPacketAdapter.PacketViewHolder>() {

    var packet: Packet? = null

    override fun getItemCount() = if (packet == null) 0 else 1

    /**
     * The elvis to Unit keeps the expression body's type Unit when packet is null; in that case
     * nothing is written and the holder keeps its previous text.
     */
    override fun onBindViewHolder(holder: PacketViewHolder, position: Int) =
        packet?.let {
            with(holder.binding) {
                nameText.text = it.name
                priceText.text = root.context.getString(R.string.price_rub, it.price.toString())
            }
        } ?: Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PacketViewHolder(TariffPacketBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    internal class PacketViewHolder(val binding: TariffPacketBinding) :
        RecyclerView.ViewHolder(binding.root)
}
