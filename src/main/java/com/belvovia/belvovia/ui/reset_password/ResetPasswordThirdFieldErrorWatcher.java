/*
 * Clears the error on confirmPasswordLayout whenever the watched text changes, so a mismatch
 * message goes away on edit; only onTextChanged has a body.
 */
package com.belvovia.belvovia.ui.reset_password;

import android.text.Editable;
import android.text.TextWatcher;

public final class ResetPasswordThirdFieldErrorWatcher implements TextWatcher {
    public final ResetPasswordInputFragment fragment;

    public ResetPasswordThirdFieldErrorWatcher(ResetPasswordInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The binding is obtained from the fragment each time rather than kept as a field.
        fragment.getBinding().confirmPasswordLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
