/*
 * Describes the navigation from the phone screen back to the personal data screen, carrying one
 * Profile. The constructor stores whatever profile it gets under "profile", getArguments writes it
 * to a Bundle as Parcelable or Serializable, getActionId returns the matching action id, and
 * equals, hashCode and toString are built from the stored profile.
 */
package com.belvovia.belvovia.ui.settings.phone;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.belvovia.belvovia.R;
import com.belvovia.belvovia.domain.model.Profile;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionPhoneFragmentToPersonalDataFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionPhoneFragmentToPersonalDataFragment(Profile profile) {
        // Null is accepted and stored; getArguments then sends it to putParcelable, since the
        // Serializable branch needs a non-null profile.
        this.arguments.put("profile", profile);
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("profile")) {
            Profile profile = (Profile) this.arguments.get("profile");
            // Parcelable wins when Profile implements it; otherwise Serializable is used, and a
            // type with neither throws UnsupportedOperationException.
            if (!Parcelable.class.isAssignableFrom(Profile.class) && profile != null) {
                if (Serializable.class.isAssignableFrom(Profile.class)) {
                    bundle.putSerializable("profile", (Serializable) Serializable.class.cast(profile));
                } else {
                    throw new UnsupportedOperationException(Profile.class.getName() + " must implement Parcelable or Serializable or must"
                            + " be an Enum.");
                }
            } else {
                bundle.putParcelable("profile", (Parcelable) Parcelable.class.cast(profile));
            }
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_PhoneFragment_to_PersonalDataFragment2;
    }

    public Profile getProfile() {
        return (Profile) this.arguments.get("profile");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null) {
            if (ActionPhoneFragmentToPersonalDataFragment.class == object.getClass()) {
                ActionPhoneFragmentToPersonalDataFragment actionPhoneFragmentToPersonalDataFragment = (ActionPhoneFragmentToPersonalDataFragment) object;
                // Key presence must match first, because getProfile returns null for both a
                // missing key and a stored null.
                if (this.arguments.containsKey("profile") != actionPhoneFragmentToPersonalDataFragment.arguments.containsKey("profile")) {
                    return false;
                } else {
                    return this.getProfile() != null ? this.getProfile().equals(actionPhoneFragmentToPersonalDataFragment.getProfile()) : actionPhoneFragmentToPersonalDataFragment.getProfile() == null;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int profileHash = this.getProfile() != null ? this.getProfile().hashCode() : 0;
        // With a profile hashing to 5: (5 + 31) * 31 = 1116, plus the action id; a null profile
        // counts as 0, giving 961 plus the id.
        return ((profileHash + 31) * 31) + R.id.action_PhoneFragment_to_PersonalDataFragment2;
    }

    public String toString() {
        return "ActionPhoneFragmentToPersonalDataFragment2(actionId=" + R.id.action_PhoneFragment_to_PersonalDataFragment2 + "){profile=" + this.getProfile() + "}";
    }
}
