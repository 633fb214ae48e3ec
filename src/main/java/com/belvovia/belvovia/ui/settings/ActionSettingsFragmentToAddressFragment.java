/*
 * Navigation action from the settings screen to the address screen that carries one required
 * Profile argument. The constructor checks the profile and stores it in a map. getArguments copies
 * it into a Bundle under the key "profile", as a Parcelable or a Serializable. getActionId names
 * the navigation action, and equals, hashCode and toString are all derived from the profile and
 * that id.
 */
package com.belvovia.belvovia.ui.settings;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.belvovia.belvovia.domain.model.Profile;

import java.io.Serializable;
import java.util.HashMap;
import com.belvovia.belvovia.R;

public final class ActionSettingsFragmentToAddressFragment implements NavDirections {
    /**
     * Raw map from argument name to value; "profile" is the only key written.
     */
    public final HashMap arguments;

    public ActionSettingsFragmentToAddressFragment(Profile profile) {
        this.arguments = new HashMap();
        // Rejecting null here means every instance built through this constructor starts out with
        // a profile.
        if (profile == null) {
            throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("profile", profile);
    }

    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("profile")) {
            Profile profile = (Profile) this.arguments.get("profile");
            // Parcelable is preferred when Profile implements it; a null value also takes this
            // branch, since casting null succeeds.
            if (Parcelable.class.isAssignableFrom(Profile.class) || profile == null) {
                __result.putParcelable("profile", (Parcelable) Parcelable.class.cast(profile));
            } else if (Serializable.class.isAssignableFrom(Profile.class)) {
                __result.putSerializable("profile", (Serializable) Serializable.class.cast(profile));
            } else {
                // Reached only when the Profile class implements neither interface, a property of
                // the type and not of the value.
                throw new UnsupportedOperationException(Profile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }

        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_settingsFragment_to_addressFragment;
    }

    public Profile getProfile() {
        return (Profile) this.arguments.get("profile");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && ActionSettingsFragmentToAddressFragment.class == object.getClass()) {
            ActionSettingsFragmentToAddressFragment that = (ActionSettingsFragmentToAddressFragment) object;
            if (this.arguments.containsKey("profile") != that.arguments.containsKey("profile")) {
                return false;
            } else {
                return this.getProfile() == null ? that.getProfile() == null : this.getProfile().equals(that.getProfile());
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 1;
        // For example, with a profile hash of 2 and an action id of 10: 31 * 1 + 2 = 33, then 31 *
        // 33 + 10 = 1033. Equal profiles give equal hashes, which keeps this consistent with
        // equals.
        result = 31 * result + (this.getProfile() != null ? this.getProfile().hashCode() : 0);
        result = 31 * result + this.getActionId();
        return result;
    }

    public String toString() {
        return "ActionSettingsFragmentToAddressFragment(actionId=" + this.getActionId() + "){profile=" + this.getProfile() + "}";
    }
}
