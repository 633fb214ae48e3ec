/*
 * Renders each SportCategory as a text row whose checkmark is visible when selected, and reports
 * row taps to the caller.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration

import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.util.extensions.setVisible
import com.belvovia.belvovia.databinding.ItemSelectableWithDividerBinding
import app.filter.model.SportCategoryItem as SportCategory
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The adapter's list is typed Any, so this delegate handles only SportCategory entries.
 */
fun sportCategoriesAdapterDelegate(
    onClickListener: (SportCategory) -> Unit,
) =
    adapterDelegateViewBinding<SportCategory, Any, ItemSelectableWithDividerBinding>({ layoutInflater, root ->
        ItemSelectableWithDividerBinding.inflate(layoutInflater, root, false)
    }) {
        bind {
            binding.textview.text = item.name
            binding.checkmarkIv.setVisible(item.isSelected)
            binding.root.setSafeOnClickListener {
                // The flag is set before the callback runs, but the checkmark changes only when
                // the row is bound again.
                item.isSelected = true
                onClickListener.invoke(item)
            }
        }
    }
