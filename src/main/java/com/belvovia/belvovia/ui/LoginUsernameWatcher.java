/*
 * Keeps the login half of the sign-in view model's credentials pair in step with a text field.
 * After each edit it builds a new pair from the new text and the stored second element, then
 * writes it back to the view model.
 */
package com.belvovia.belvovia.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvovia.belvovia.ui.auth.SignInViewModel;

import kotlin.Pair;

public final class  LoginUsernameWatcher implements TextWatcher {
    public final SplashActivity activity;

    public LoginUsernameWatcher(SplashActivity activity) {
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
        // A null Editable is stored as an empty string rather than null.
        String value = text == null ? "" : text;
        // Replace the first component of the credentials pair, keep the second
        Pair<String, String> pair = new Pair<>(value, viewModel.getLoginAndPassword().getSecond());
        viewModel.setLoginAndPassword(pair);
    }
}
