/*
 * Builds a delegate that renders the CheckboxItem entries of a mixed list as checkbox rows. Every
 * row reports checked changes to the one listener passed in, which can tell rows apart by the
 * checkbox's tag.
 */
package com.belvovia.belvovia.ui.common.adapter

import android.widget.CompoundButton
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.databinding.ItemCheckboxBinding
import com.belvovia.belvovia.ui.filter.model.CheckboxItem

fun checkboxAdapterDelegate(
        listener: CompoundButton.OnCheckedChangeListener
): AdapterDelegate<List<Any>> {
    return adapterDelegateViewBinding<CheckboxItem, Any, ItemCheckboxBinding>(
            { layoutInflater, root -> ItemCheckboxBinding.inflate(layoutInflater, root, false) }
    ) {
        bind {
            binding.itemCheckbox.text = item.text
            // The listener is detached while isChecked is restored, so rebinding a recycled row
            // does not report a change the user never made.
            binding.itemCheckbox.setOnCheckedChangeListener(null)
            binding.itemCheckbox.isChecked = item.isChecked
            binding.itemCheckbox.setOnCheckedChangeListener(listener)
            binding.itemCheckbox.tag = item.tag
        }
    }
}
