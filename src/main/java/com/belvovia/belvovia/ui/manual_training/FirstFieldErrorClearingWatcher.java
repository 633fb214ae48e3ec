/*
 * Clears the error state of the manual-training screen's first input field whenever its text
 * changes; only onTextChanged does any work.
 */
package com.belvovia.belvovia.ui.manual_training;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvovia.belvovia.databinding.FragmentManualTrainingBinding;

public final class FirstFieldErrorClearingWatcher implements TextWatcher {
    public final FragmentManualTrainingBinding binding;

    public FirstFieldErrorClearingWatcher(FragmentManualTrainingBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Disabling the error on firstInputField's layout hides its message right away, so a field
        // flagged invalid stops looking invalid once the user starts correcting it.
        binding.firstInputField.inputLayout.setErrorEnabled(false);
    }
}
