/*
 * Clears the error on emailInputLayout in the reset-password email binding whenever the watched
 * text changes, so an old message vanishes on edit; the two other callbacks are empty.
 */
package com.belvovia.belvovia.ui.reset_password;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvovia.belvovia.databinding.FragmentResetPasswordEmailBinding;

public final class ResetPasswordFirstFieldErrorWatcher implements TextWatcher {
    public final FragmentResetPasswordEmailBinding binding;

    public ResetPasswordFirstFieldErrorWatcher(FragmentResetPasswordEmailBinding binding) {
        this.binding = binding;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The binding is held directly from construction rather than read from a fragment, unlike
        // the other reset-password watchers.
        binding.emailInputLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
