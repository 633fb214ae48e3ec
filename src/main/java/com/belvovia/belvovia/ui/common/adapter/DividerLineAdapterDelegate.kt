/*
 * Supplies the delegate for DividerItem entries, imported as DividerLineItem, in a mixed list. It
 * only inflates the divider row layout.
 */
package com.belvovia.belvovia.ui.common.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.databinding.ItemDividerLineBinding
import com.belvovia.belvovia.ui.filter.model.DividerItem as DividerLineItem

fun dividerLineAdapterDelegate(): AdapterDelegate<List<Any>> {
    return adapterDelegateViewBinding<DividerLineItem, Any, ItemDividerLineBinding>(
            { layoutInflater, root -> ItemDividerLineBinding.inflate(layoutInflater, root, false) }
    ) {
        // The binding block is empty: the row carries no per-item data, so its appearance comes
        // entirely from the inflated layout.
        bind {

        }
    }
}
