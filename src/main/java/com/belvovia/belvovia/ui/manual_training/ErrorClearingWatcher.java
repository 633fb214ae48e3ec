/*
 * Hides the error shown on a single input field once its text changes.
 */
package com.belvovia.belvovia.ui.manual_training;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.binding.InputFieldBinding;

public final class ErrorClearingWatcher implements TextWatcher {
    public final InputFieldBinding binding;

    public ErrorClearingWatcher(InputFieldBinding binding) {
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
        // Runs on every change, typed or set in code, so the field's error disappears with the
        // first edit and stays off until enabled again.
        binding.inputLayout.setErrorEnabled(false);
    }
}
