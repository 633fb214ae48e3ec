/*
 * Builds an adapter delegate that shows a SearchItem as a single-line text field whose edits go to
 * onInput through an InputTextWatcher created once per row.
 */
package com.belvovia.belvovia.ui.common.adapter

import android.view.inputmethod.EditorInfo
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.databinding.ItemSearchBinding
import model.SearchItem

fun searchAdapterDelegate(
    onInput: (String) -> Unit,
) = adapterDelegateViewBinding<SearchItem, Any, ItemSearchBinding>({ layoutInflater, root ->
    ItemSearchBinding.inflate(layoutInflater, root, false)
}) {
    binding.inputEt.setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Clearing focus ends editing on the search key; returning true marks that action as
            // handled.
            binding.inputEt.clearFocus()
            true
        } else {
            false
        }
    }
    binding.inputEt.setSingleLine()

    val inputWatcher = InputTextWatcher(onInput)

    bind {
        // The watcher is detached before setText so the bound item's own text is not passed to
        // onInput, then reattached.
        binding.inputEt.removeTextChangedListener(inputWatcher)
        binding.inputEt.setText(item.text)
        binding.inputEt.setHint(item.hint)
        binding.inputEt.addTextChangedListener(inputWatcher)
    }
}
