/*
 * Lists packet tariffs as cards and highlights one as selected. Items are held as Any and cast to
 * PacketResponse at bind, so any other type fails there. Binding and the click handler share two
 * positions. A click reports its position to onItemClick, then redraws the previously checked row
 * and the new one. Binding paints a row as selected when it matches selectedPosition, or while
 * nothing is checked yet, so the first row bound becomes the default selection.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.general.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.databinding.TariffItemBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.PacketResponse
import com.belvovia.belvovia.ui.common.likedUsers.LikesAuthorsDiffCallback
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener

internal class TournamentTariffAdapter(
    private val onItemClick: ((position: Int) -> Unit)? = null
) : ListAdapter<Any, TournamentTariffAdapter.TariffViewHolder>(LikesAuthorsDiffCallback(3)) {

    /**
     * The row drawn with bg_tariff_selected; it stays NO_POSITION until the first bind or click.
     */
    private var selectedPosition = RecyclerView.NO_POSITION
    /**
     * The row to clear on the next click; kept equal to selectedPosition after every bind that
     * takes the selected branch and after every click.
     */
    private var checkedPosition = RecyclerView.NO_POSITION

    override fun getItemCount(): Int = currentList.size

    override fun onBindViewHolder(holder: TariffViewHolder, position: Int) {
        val context = holder.itemView.context
        val binding = holder.binding

        // While nothing is checked yet, the bound item becomes the checked one
        if (position == selectedPosition || checkedPosition == RecyclerView.NO_POSITION) {
            // Both fields are set from the holder's current adapter position, so the highlighted
            // row and the row to clear afterwards stay the same.
            checkedPosition = holder.bindingAdapterPosition
            selectedPosition = checkedPosition
            binding.backgroundLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_tariff_selected)
        } else {
            binding.backgroundLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_tariff)
        }

        with(currentList[position] as PacketResponse) {
            binding.nameText.text = name
            binding.priceText.text = price.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TariffViewHolder(TariffItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class TariffViewHolder(val binding: TariffItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setSafeOnClickListener {
                // A holder that is being removed or is not yet laid out reports NO_POSITION, so
                // the click is ignored.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setSafeOnClickListener
                onItemClick?.invoke(bindingAdapterPosition)
                // Example: rows 0 to 2 with row 0 checked by its first bind, then row 2 is
                // clicked. selectedPosition becomes 2 and row 0 is notified; it rebinds with
                // bg_tariff because 0 is not 2 and a row is checked. checkedPosition becomes 2 and
                // row 2 rebinds as selected.
                selectedPosition = bindingAdapterPosition
                // Clicking the already checked row only notifies that same row twice, and it stays
                // selected.
                if (checkedPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(checkedPosition)
                }
                checkedPosition = selectedPosition
                notifyItemChanged(selectedPosition)
            }
        }
    }
}
