/*
 * Removes the error from passwordLayout whenever the watched text changes, so a stale message does
 * not stay visible while typing; the before and after hooks are empty.
 */
package com.belvovia.belvovia.ui.reset_password;

import android.text.Editable;
import android.text.TextWatcher;

public final class ResetPasswordSecondFieldErrorWatcher implements TextWatcher {
    public final ResetPasswordInputFragment fragment;

    public ResetPasswordSecondFieldErrorWatcher(ResetPasswordInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The binding is read from the fragment on each call, not stored in the watcher.
        fragment.getBinding().passwordLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
