/*
 * Supplies one banner row whose text and margins are set only while the public visible flag is
 * true; otherwise the row is bound as GONE. The flag is read at bind time, so a change takes
 * effect only after the row is rebound.
 */
package com.belvovia.belvovia.ui.comments.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.InfoBannerBinding

class InfoBannerAdapter() : RecyclerView.Adapter<InfoBannerAdapter.InfoBannerViewHolder>() {
    var visible = false

    class InfoBannerViewHolder(val binding: InfoBannerBinding) : RecyclerView.ViewHolder(binding.bannerView)

    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoBannerViewHolder {
        val binding = InfoBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InfoBannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: InfoBannerViewHolder, position: Int) {
        val visible = this.visible
        holder.binding.bannerView.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            holder.binding.bannerView.setText(R.string.viewing_user_profile)

            val params = holder.binding.bannerView.layoutParams as ViewGroup.MarginLayoutParams
            // Margins are given in dp and converted with the system display density. At density
            // 2.0 they become 160, 16, 64 and 16 pixels (left, top, right, bottom).
            params.setMargins(
                (80 * Resources.getSystem().displayMetrics.density).toInt(),
                (Resources.getSystem().displayMetrics.density * 8).toInt(),
                (32 * Resources.getSystem().displayMetrics.density).toInt(),
                (8 * Resources.getSystem().displayMetrics.density).toInt()
            )

            holder.binding.bannerView.layoutParams = params

        }
    }
}
