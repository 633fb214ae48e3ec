/*
 * Unpacks the personal data screen's navigation Bundle into a holder for its one required
 * "profile" argument. fromBundle fails fast on a missing key, a Profile type that cannot go in a
 * Bundle, or a null value, and otherwise puts the profile in the map; getProfile reads it back and
 * equals, hashCode and toString all depend on that profile alone.
 */
package com.belvovia.belvovia.ui.settings.personaldata;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.belvovia.belvovia.domain.model.Profile;

import java.io.Serializable;
import java.util.HashMap;

public final class PersonalDataFragmentArgs implements NavArgs {
    /**
     * Public and keyed by argument name; fromBundle writes only "profile".
     */
    public final HashMap arguments = new HashMap();

    public static PersonalDataFragmentArgs fromBundle(Bundle bundle) {
        PersonalDataFragmentArgs personalDataFragmentArgs = new PersonalDataFragmentArgs();
        // Set first so that reading the value can rebuild a parcelled Profile from the app's
        // classes.
        bundle.setClassLoader(PersonalDataFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("profile")) {
            // This type check never depends on the Bundle's contents, so it behaves identically on
            // every call.
            if (!Parcelable.class.isAssignableFrom(Profile.class) && !Serializable.class.isAssignableFrom(Profile.class)) {
                throw new UnsupportedOperationException(Profile.class.getName() + " must implement Parcelable or Serializable or must"
                        + " be an Enum.");
            }
            Profile profile = (Profile) bundle.get("profile");
            // A stored null is treated as an error like a missing key, so fromBundle never returns
            // an instance without a profile.
            if (profile == null) {
                throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
            } else {
                personalDataFragmentArgs.arguments.put("profile", profile);
                return personalDataFragmentArgs;
            }
        } else {
            throw new IllegalArgumentException("Required argument \"profile\" is missing and does not have an android:defaultValue");
        }
    }

    public final Profile getProfile() {
        return (Profile) this.arguments.get("profile");
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (object != null) {
                if (PersonalDataFragmentArgs.class == object.getClass()) {
                    PersonalDataFragmentArgs personalDataFragmentArgs = (PersonalDataFragmentArgs) object;
                    // Required because getProfile gives null both when the key is absent and when
                    // it holds null, which the value comparison below cannot distinguish.
                    if (this.arguments.containsKey("profile") != personalDataFragmentArgs.arguments.containsKey("profile")) {
                        return false;
                    }
                    if (this.getProfile() != null) {
                        if (!this.getProfile().equals(personalDataFragmentArgs.getProfile())) {
                            return false;
                        }
                    } else if (personalDataFragmentArgs.getProfile() != null) {
                        return false;
                    }

                    return true;
                }
            }

            return false;
        }
    }

    public final int hashCode() {
        // With no profile the hash is 31; a profile hashing to 20 gives 51.
        int i = 31;
        if (this.getProfile() != null) {
            i = 31 + this.getProfile().hashCode();
        }

        return i;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PersonalDataFragmentArgs{profile=");
        stringBuilder.append(this.getProfile());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
