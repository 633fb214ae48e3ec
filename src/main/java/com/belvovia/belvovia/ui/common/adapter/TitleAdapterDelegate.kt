/*
 * Adapter delegate that shows a HeaderItem, imported here as TitleItem, by writing its text into
 * the binding's text view each time a row is bound.
 */
package com.belvovia.belvovia.ui.common.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.databinding.ItemTitleBinding
import com.belvovia.belvovia.ui.filter.model.HeaderItem as TitleItem

fun titleAdapterDelegate() =
    adapterDelegateViewBinding<TitleItem, Any, ItemTitleBinding>(
        { layoutInflater, root -> ItemTitleBinding.inflate(layoutInflater, root, false) }
    ) {
        bind {
            binding.text.setText(item.text)
        }
    }
