/*
 * Always reports one row holding an info banner, shown only while visibilityMode is 0. The mode is
 * read at bind time, so a change takes effect only after the caller rebinds the row.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.general.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.databinding.InfoBannerBinding

class InfoBannerAdapter : RecyclerView.Adapter<InfoBannerAdapter.InfoBannerViewHolder>() {

    var visibilityMode = 0

    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: InfoBannerViewHolder, position: Int) {
        // The default 0 shows the banner from the first bind; any other value, positive or
        // negative, hides it.
        holder.itemView.isVisible = visibilityMode == 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        InfoBannerViewHolder(InfoBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    class InfoBannerViewHolder(binding: InfoBannerBinding) :
        RecyclerView.ViewHolder(binding.root)
}
