/*
 * Clears the error on the code input's field whenever its text changes, so a validation message
 * disappears once the user edits; only onTextChanged does anything.
 */
package com.belvovia.belvovia.ui.registration.connect_tournament;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvovia.belvovia.databinding.LayoutCodeInputBinding;

public final class TournamentInputErrorClearingWatcher implements TextWatcher {
    public final LayoutCodeInputBinding binding;

    public TournamentInputErrorClearingWatcher(LayoutCodeInputBinding binding) {
        this.binding = binding;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        // Not needed
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, whether typed or set in code; passing null removes the error.
        binding.inputField.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Not needed
    }
}
