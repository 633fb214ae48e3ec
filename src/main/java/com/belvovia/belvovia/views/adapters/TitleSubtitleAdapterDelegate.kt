/*
 * Supplies a view-binding adapter delegate that shows each TitleSubtitleItem's title and subtitle
 * in the two text views of its inflated item layout.
 */
package com.belvovia.belvovia.views.adapters

import android.view.LayoutInflater
import com.belvovia.belvovia.databinding.ItemTitleSubtitleBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import model.TitleSubtitleItem

val titleSubtitleAdapterDelegate: AdapterDelegate<List<TitleSubtitleItem>> =
    adapterDelegateViewBinding<TitleSubtitleItem, TitleSubtitleItem, ItemTitleSubtitleBinding>(
        viewBinding = { layoutInflater, root -> ItemTitleSubtitleBinding.inflate(layoutInflater, root, false) },
        on = { item, _, _ -> item is TitleSubtitleItem },
        block = {
            bind {
                // bind runs on every rebind, so both texts are overwritten for the current item.
                binding.subtitleTv.text = item.subtitle
                binding.titleTv.text = item.title
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
