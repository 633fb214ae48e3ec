package com.belvovia.belvovia.ui.registration.connect_tournament

import android.text.Editable
import android.text.TextWatcher
import com.belvovia.belvovia.databinding.LayoutCodeInputBinding

/**
 * Clears the code field's error on every edit, so an old message doesn't stay while the user types.
 */
class InputFieldTextWatcher(private val binding: LayoutCodeInputBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun afterTextChanged(s: Editable?) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.inputField.error = null
    }
}
