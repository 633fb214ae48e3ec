/*
 * Always reports one row holding a single-text header whose visibility follows mode. The mode is
 * read only while binding, so callers must rebind after setting it.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.general.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.databinding.SingleTextBinding
import com.belvovia.core.extensions.setViewVisible

class TariffHeaderAdapter : RecyclerView.Adapter<TariffHeaderAdapter.HeaderViewHolder>() {

    var mode = 0

    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        // The default mode 0 passes false, so the header starts hidden; any non-zero mode passes
        // true.
        holder.itemView.setViewVisible(mode != 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HeaderViewHolder(SingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    class HeaderViewHolder(binding: SingleTextBinding) :
        RecyclerView.ViewHolder(binding.root)
}
