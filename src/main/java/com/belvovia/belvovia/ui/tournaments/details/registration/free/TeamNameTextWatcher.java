/*
 * Enables or disables the invite-team button while the team name is edited. This happens only when
 * the fragment's view model is set for registration with an invite code. The watcher holds the
 * fragment, which gives it the view model, and the binding that holds the button.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvovia.belvovia.databinding.FragmentAddTeamBinding;

import com.belvovia.core.extensions.CommonExtensionsKt;

public final class TeamNameTextWatcher implements TextWatcher {
    public final FragmentAddTeamBinding binding;
    public final AddTeamFragment fragment;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public TeamNameTextWatcher(AddTeamFragment addTeamFragment, FragmentAddTeamBinding fragmentAddTeamBinding) {
        this.fragment = addTeamFragment;
        this.binding = fragmentAddTeamBinding;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Only relevant when registering with an invite code: the button needs a non-empty entry
        if (this.fragment.getViewModel().registrationWithInviteCode) {
            boolean enabled = false;
            // enabled becomes true only when booleanOrFalse does not report the text as empty, so
            // any typed character turns the button on.
            if (!CommonExtensionsKt.booleanOrFalse(editable != null ? Boolean.valueOf(editable.length() == 0) : null)) {
                enabled = true;
            }
            // Outside invite-code registration this line is never reached, and the button keeps
            // whatever state it already had.
            this.binding.inviteTeam.setEnabled(enabled);
        }
    }
}
