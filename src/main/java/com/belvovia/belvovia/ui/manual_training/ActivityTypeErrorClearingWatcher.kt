/*
 * Two text watchers bound to the manual training form; each turns off the error display of one
 * input whenever that input's text changes, so a shown validation error disappears as soon as the
 * user edits. Only onTextChanged does anything, and the other two callbacks are empty.
 */
package com.belvovia.belvovia.ui.manual_training

import android.text.Editable
import android.text.TextWatcher
import com.belvovia.belvovia.databinding.FragmentManualTrainingBinding

/** Clears the activity type field's error once a type is chosen. */
class ActivityTypeErrorClearingWatcher(private val binding: FragmentManualTrainingBinding) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {}
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // This runs on every keystroke, even when no error is showing.
        binding.manualTrainingActivityTypeInput.textInputLayout.isErrorEnabled = false
    }
}

/** Clears the intensity field's error on each edit. */
class IntensityErrorClearingWatcher(private val binding: FragmentManualTrainingBinding) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {}
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * This does the same for the intensity input as the activity type watcher does for its own
     * input.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        binding.manualTrainingIntensityInput.textInputLayout.isErrorEnabled = false
    }
}
