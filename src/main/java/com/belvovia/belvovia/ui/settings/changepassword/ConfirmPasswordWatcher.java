/*
 * Reruns the password match check after each edit to the repeat-password field: afterTextChanged
 * takes the new password from the fragment's edNewPassword field and the just-edited text as the
 * confirmation, and passes both to the view model's checkPasswordsMatch.
 */
package com.belvovia.belvovia.ui.settings.changepassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class ConfirmPasswordWatcher implements TextWatcher {

    public final ChangePasswordFragment fragment;

    public ConfirmPasswordWatcher(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        ChangePasswordViewModel model = fragment.getViewModel();
        EditText editText = fragment.getBinding().edNewPassword;
        String password = editText.getText().toString();
        String confirmPassword = String.valueOf(editable);
        // Same argument order as NewPasswordWatcher, new password first and confirmation second,
        // whichever field changed.
        model.checkPasswordsMatch(password, confirmPassword);

    }
}
