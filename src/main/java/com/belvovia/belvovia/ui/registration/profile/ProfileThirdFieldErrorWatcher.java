/*
 * Wipes the error from the bound input layout each time the watched text changes, so feedback
 * resets on edit; beforeTextChanged and afterTextChanged stay empty.
 */
package com.belvovia.belvovia.ui.registration.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvovia.belvovia.databinding.InputFieldBinding;

public final class ProfileThirdFieldErrorWatcher implements TextWatcher {
    public final InputFieldBinding binding;

    public ProfileThirdFieldErrorWatcher(InputFieldBinding binding) {
        this.binding = binding;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires for each change, including text set in code, and null clears the message.
        binding.inputLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
