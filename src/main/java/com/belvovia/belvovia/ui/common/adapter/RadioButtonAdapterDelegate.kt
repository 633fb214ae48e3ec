package com.belvovia.belvovia.ui.common.adapter

import android.view.LayoutInflater
import android.widget.CompoundButton
import com.belvovia.belvovia.databinding.ItemRadioButtonBinding
import com.belvovia.belvovia.ui.filter.model.RadioItem as RadioOption
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun radioButtonAdapterDelegate(
    listener: CompoundButton.OnCheckedChangeListener
): AdapterDelegate<List<Any>> = adapterDelegateViewBinding<RadioOption, Any, ItemRadioButtonBinding>(
    { layoutInflater, root ->
        ItemRadioButtonBinding.inflate(layoutInflater, root, false)
    },
    { item, _, _ -> item is RadioOption },
    block = {
        // bind { } runs on every bind; item is the bound item, binding the view binding
        bind {
            with(binding) {
                button.text = item.text
                // detach the listener so restoring the checked state does not report a change
                button.setOnCheckedChangeListener(null)
                button.isChecked = item.isChecked
                // A checked option cannot be clicked, so tapping it again never fires the
                // listener.
                button.isClickable = !item.isChecked
                button.setOnCheckedChangeListener(listener)
                // The tag holds the option value, since the listener only receives the button and
                // its checked state.
                button.tag = item.value
            }
        }
    },
    layoutInflater = { parent -> LayoutInflater.from(parent.context) }
)
