/*
 * Supplies header rows for a rating list and picks the header layout from the page type given at
 * construction. Every row in one adapter uses that same layout, whatever its item. Binding sets
 * nothing, so a row shows only what its inflated layout contains.
 */
package com.belvovia.belvovia.ui.rating.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.belvovia.belvovia.databinding.ItemRatingHeaderClubBinding
import com.belvovia.belvovia.databinding.ItemRatingHeaderGlobalBinding
import com.belvovia.belvovia.databinding.ItemRatingHeaderPeopleBinding
import com.belvovia.belvovia.ui.rating.model.RatingsPage

/**
 * Items are typed Any and compared by HeaderDiffCallback. Their values are never read here.
 */
class RatingsHeaderAdapter(private val type: RatingsPage.Type) :
    ListAdapter<Any, RatingsHeaderAdapter.HeaderViewHolder>(HeaderDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return HeaderViewHolder(
            when (type) {
                RatingsPage.Type.TOURNAMENTS -> ItemRatingHeaderPeopleBinding.inflate(inflater, parent, false)
                RatingsPage.Type.CLUBS -> ItemRatingHeaderClubBinding.inflate(inflater, parent, false)
                RatingsPage.Type.GLOBAL -> ItemRatingHeaderGlobalBinding.inflate(inflater, parent, false)
            }
        )
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {

    }

    /**
     * Takes the base ViewBinding so any of the three header bindings fits. The binding is not kept
     * as a property.
     */
    inner class HeaderViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
