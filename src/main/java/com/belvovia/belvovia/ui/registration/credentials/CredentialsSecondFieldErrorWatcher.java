/*
 * Removes the error from passwordInputLayout whenever the watched text changes, so a previous
 * validation message does not linger; the before and after hooks are empty.
 */
package com.belvovia.belvovia.ui.registration.credentials;

import android.text.Editable;
import android.text.TextWatcher;

public final class CredentialsSecondFieldErrorWatcher implements TextWatcher {
    public final RegistrationCredentialsFragment fragment;

    public CredentialsSecondFieldErrorWatcher(RegistrationCredentialsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The binding is fetched from the fragment at each keystroke rather than captured when the
        // watcher is built.
        fragment.getViewBinding().passwordInputLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
