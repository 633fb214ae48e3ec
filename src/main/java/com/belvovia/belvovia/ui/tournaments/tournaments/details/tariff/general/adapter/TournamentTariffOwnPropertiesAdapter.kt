/*
 * Lists packet options as rows with a name, a price and a check box that the user can toggle. A
 * click flips the box, writes the new state into that PacketOptionResponse in currentList, then
 * passes the item to onItemClick. The list objects themselves therefore carry the checked state,
 * and later binds restore it. Items are cast to PacketOptionResponse, so the list must hold only
 * that type.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.general.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.databinding.TariffOwnPropertyBinding
import com.belvovia.belvovia.data.network.model.response.PacketOptionResponse
import com.belvovia.belvovia.ui.common.likedUsers.LikesAuthorsDiffCallback
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener

internal class TournamentTariffOwnPropertiesAdapter :
    ListAdapter<Any, TournamentTariffOwnPropertiesAdapter.TariffOwnPropertyViewHolder>(LikesAuthorsDiffCallback(4)) {

    /**
     * Set after construction; while it is null, toggles still update the item, but no one is told.
     */
    var onItemClick: ((Any) -> Unit)? = null

    override fun onBindViewHolder(holder: TariffOwnPropertyViewHolder, position: Int) =
        with(currentList[position] as PacketOptionResponse) {
            with(holder.binding) {
                nameText.text = name
                priceText.text = price.toString()
                // Setting the box from the item on every bind stops recycled holders from showing
                // another row's state.
                checkBox.isChecked = isChecked
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TariffOwnPropertyViewHolder(
            TariffOwnPropertyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    internal inner class TariffOwnPropertyViewHolder(val binding: TariffOwnPropertyBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setSafeOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setSafeOnClickListener
                // The view flips first and the item copies the view's value, so both agree. For
                // example, an unchecked row becomes checked and its item's isChecked becomes true
                // before the callback fires.
                binding.checkBox.isChecked = !binding.checkBox.isChecked
                (currentList[bindingAdapterPosition] as PacketOptionResponse).isChecked =
                    binding.checkBox.isChecked
                onItemClick?.invoke(currentList[bindingAdapterPosition])
            }
        }
    }
}
