/*
 * Describes a navigation action from settings search to the personal data screen, and carries one
 * required Profile as its argument. The constructor stores the profile in a map under the key
 * "profile". getArguments turns that map into a Bundle when the navigation library asks for one.
 * equals and hashCode compare the stored profile, and hashCode also mixes in the action id.
 */
package com.belvovia.belvovia.ui.settings.search;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.belvovia.belvovia.R;
import com.belvovia.belvovia.domain.model.Profile;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionSettingsSearchToPersonalData implements NavDirections {
    /**
     * Holds the navigation arguments keyed by name; the constructor puts the one "profile" entry
     * here, and every other method reads from it.
     */
    public final HashMap arguments;

    @Override
    public int getActionId() {
        return R.id.action_settingsSearchFragment_to_personalDataFragment;
    }

    /**
     * A null profile is rejected with IllegalArgumentException, so a built instance always holds a
     * non-null profile under "profile".
     */
    public ActionSettingsSearchToPersonalData(Profile profile) {
        this.arguments = new HashMap();
        if (profile != null) {
            this.arguments.put("profile", profile);
            return;
        }
        throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
    }

    public Profile getProfile() {
        return (Profile) this.arguments.get("profile");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("profile")) {
            Profile profile = (Profile) this.arguments.get("profile");
            // The check is on the Profile class rather than on the instance, so every call takes
            // the same branch; a null value also goes to putParcelable, where the cast passes null
            // through.
            if (Parcelable.class.isAssignableFrom(Profile.class) || profile == null) {
                bundle.putParcelable("profile", (Parcelable) Parcelable.class.cast(profile));
            } else if (Serializable.class.isAssignableFrom(Profile.class)) {
                bundle.putSerializable("profile", (Serializable) Serializable.class.cast(profile));
            } else {
                // Thrown only when Profile implements neither Parcelable nor Serializable.
                throw new UnsupportedOperationException(Profile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionSettingsSearchToPersonalData actionSettingsSearchFragmentToPersonalDataFragment = (ActionSettingsSearchToPersonalData) obj;
        // Instances whose maps differ in having the key are unequal before any profile is
        // compared.
        if (this.arguments.containsKey("profile") != actionSettingsSearchFragmentToPersonalDataFragment.arguments.containsKey("profile")) {
            return false;
        }
        if (getProfile() != null) {
            z = getProfile().equals(actionSettingsSearchFragmentToPersonalDataFragment.getProfile());
        } else if (actionSettingsSearchFragmentToPersonalDataFragment.getProfile() != null) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // With a null profile the hash is (0 + 31) * 31 + actionId, which is 961 plus the action
        // id.
        return ((getProfile() != null ? getProfile().hashCode() : 0) + 31) * 31 + getActionId();
    }

    @Override
    public String toString() {
        return "ActionSettingsSearchFragmentToPersonalDataFragment(actionId=" + getActionId() + "){profile=" + getProfile() + "}";
    }
}
