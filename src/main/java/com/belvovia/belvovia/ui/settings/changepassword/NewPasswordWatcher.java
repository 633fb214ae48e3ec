/*
 * Reruns the password match check after each edit to the new-password field: the edited text is
 * paired with the current contents of edRepeatNewPassword and both go to the view model's
 * checkPasswordsMatch, so the check runs whichever of the two fields the user types in.
 */
package com.belvovia.belvovia.ui.settings.changepassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class NewPasswordWatcher implements TextWatcher {

    public final ChangePasswordFragment fragment;

    public NewPasswordWatcher(ChangePasswordFragment fragment) {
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
        String password = String.valueOf(editable);

        ChangePasswordViewModel model = fragment.getViewModel();
        EditText editText = fragment.getBinding().edRepeatNewPassword;
        String confirmPassword = editText.getText().toString();
        // New password first, confirmation second, matching ConfirmPasswordWatcher.
        model.checkPasswordsMatch(password, confirmPassword);
    }
}
