/*
 * Keeps the password half of the sign-in view model's credentials pair in step with a text field.
 * After each edit it rebuilds the pair from the stored first element and the new text, then writes
 * it back.
 */
package com.belvovia.belvovia.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvovia.belvovia.ui.auth.SignInViewModel;

import kotlin.Pair;

public final class  EmailTextWatcher implements TextWatcher {
    public final SplashActivity activity;

    public EmailTextWatcher(SplashActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        SignInViewModel viewModel = this.activity.getViewModel();
        String text;
        if (s != null) {
            text = s.toString();
        } else {
            text = null;
        }
        // A null Editable becomes an empty string, so the second element written here is never
        // null.
        String value = text == null ? "" : text;
        // Replace the second component of the credentials pair, keep the first
        Pair<String, String> pair = new Pair<>(viewModel.getLoginAndPassword().getFirst(), value);
        viewModel.setLoginAndPassword(pair);
    }
}
