/*
 * Describes the navigation from the personal data screen to the phone screen, carrying one
 * Profile. The constructor rejects null and stores the profile under "profile"; getArguments packs
 * it into a Bundle as Parcelable or Serializable depending on what Profile implements, getActionId
 * names the navigation action, and equals, hashCode and toString are built from the stored
 * profile.
 */
package com.belvovia.belvovia.ui.settings.personaldata;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.belvovia.belvovia.R;
import com.belvovia.belvovia.domain.model.Profile;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionPersonalDataFragmentToPhoneFragment implements NavDirections {
    public final HashMap arguments;

    /**
     * Null is refused here, so getArguments on an instance built this way finds a non-null profile
     * unless the public map is changed afterwards.
     */
    public ActionPersonalDataFragmentToPhoneFragment(Profile profile) {
        this.arguments = new HashMap();
        if (profile == null) {
            throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("profile", profile);
        }
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("profile")) {
            Profile profile = (Profile) this.arguments.get("profile");
            // Parcelable takes priority: if Profile implements it, the else branch runs; only
            // otherwise is Serializable tried, and a type with neither throws
            // UnsupportedOperationException.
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
        return R.id.action_PersonalDataFragment_to_PhoneFragment;
    }

    public Profile getProfile() {
        return (Profile) this.arguments.get("profile");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null) {
            if (ActionPersonalDataFragmentToPhoneFragment.class == object.getClass()) {
                ActionPersonalDataFragmentToPhoneFragment actionPersonalDataFragmentToPhoneFragment = (ActionPersonalDataFragmentToPhoneFragment) object;
                if (this.arguments.containsKey("profile") != actionPersonalDataFragmentToPhoneFragment.arguments.containsKey("profile")) {
                    return false;
                } else {
                    // Classes match and both hold or both lack the key, so equality rests on the
                    // profiles, with two null profiles counted equal.
                    return this.getProfile() != null ? this.getProfile().equals(actionPersonalDataFragmentToPhoneFragment.getProfile()) : actionPersonalDataFragmentToPhoneFragment.getProfile() == null;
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
        // Mixes in the action id: a profile hashing to 10 gives (10 + 31) * 31 = 1271 plus the id,
        // a null profile counts as 0 and gives 961 plus the id, and int overflow wraps.
        return ((profileHash + 31) * 31) + R.id.action_PersonalDataFragment_to_PhoneFragment;
    }

    public String toString() {
        return "ActionPersonalDataFragmentToPhoneFragment(actionId=" + R.id.action_PersonalDataFragment_to_PhoneFragment + "){profile=" + this.getProfile() + "}";
    }
}
