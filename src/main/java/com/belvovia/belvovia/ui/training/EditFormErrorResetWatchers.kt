package com.belvovia.belvovia.ui.training

import android.text.Editable
import android.text.TextWatcher
import com.belvovia.belvovia.databinding.FragmentTrainingEditBinding

/** Hides the type field's error of the edit form as soon as the type changes. */
class TypeErrorResetWatcher(private val binding: FragmentTrainingEditBinding) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {}
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        binding.layoutType.inputLayout.isErrorEnabled = false
    }
}

/** Hides the title field's error of the edit form as soon as the title changes. */
class TitleErrorResetWatcher(private val binding: FragmentTrainingEditBinding) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {}
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        binding.layoutTitle.inputLayout.isErrorEnabled = false
    }
}
