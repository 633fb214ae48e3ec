package com.belvovia.belvovia.ui.common.adapter

import android.view.LayoutInflater
import android.widget.CompoundButton
import com.belvovia.belvovia.databinding.ItemRadioButtonBinding
import ma.c_2
import na.b_2
import options.RadioOption

fun radioButtonAdapterDelegate(
    listener: CompoundButton.OnCheckedChangeListener
): c_2<List<Any>> = b_2<RadioOption, Any, ItemRadioButtonBinding>(
    { layoutInflater, root ->
        ItemRadioButtonBinding.inflate(layoutInflater, root, false)
    },
    { item, _, _ -> item is RadioOption },
    {
        // x { } runs on every bind; z() is the bound item, x the binding
        x {
            with(x) {
                button.text = z().text
                // detach the listener so restoring the checked state does not report a change
                button.setOnCheckedChangeListener(null)
                button.isChecked = z().isChecked
                // A checked option cannot be clicked, so tapping it again never fires the
                // listener.
                button.isClickable = !z().isChecked
                button.setOnCheckedChangeListener(listener)
                // The tag holds the option value, since the listener only receives the button and
                // its checked state.
                button.tag = z().value
            }
        }
    },
    { parent -> LayoutInflater.from(parent.context) }
)
