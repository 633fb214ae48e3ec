/*
 * Builds the phone screen's typed arguments from its navigation Bundle, where "profile" is
 * required. fromBundle checks the key, the Profile type and a non-null value before storing it in
 * the map; getProfile reads it back and equals, hashCode and toString all go through getProfile.
 */
package com.belvovia.belvovia.ui.settings.phone;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.belvovia.belvovia.domain.model.Profile;

import java.io.Serializable;
import java.util.HashMap;

public final class PhoneFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name and public; fromBundle stores only "profile".
     */
    public final HashMap arguments = new HashMap();

    public static PhoneFragmentArgs fromBundle(Bundle bundle) {
        PhoneFragmentArgs phoneFragmentArgs = new PhoneFragmentArgs();
        // Needed before bundle.get so an unparcelled Profile is created with the app's class
        // loader.
        bundle.setClassLoader(PhoneFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("profile")) {
            // Fixed by the Profile type, so this passes or throws identically each time.
            if (!Parcelable.class.isAssignableFrom(Profile.class) && !Serializable.class.isAssignableFrom(Profile.class)) {
                throw new UnsupportedOperationException(Profile.class.getName() + " must implement Parcelable or Serializable or must"
                        + " be an Enum.");
            }
            Profile profile = (Profile) bundle.get("profile");
            // Null is rejected like a missing key, so each returned instance has a non-null
            // profile.
            if (profile == null) {
                throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
            } else {
                phoneFragmentArgs.arguments.put("profile", profile);
                return phoneFragmentArgs;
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
                if (PhoneFragmentArgs.class == object.getClass()) {
                    PhoneFragmentArgs phoneFragmentArgs = (PhoneFragmentArgs) object;
                    // Checked separately since a missing key and a stored null both read back as
                    // null.
                    if (this.arguments.containsKey("profile") != phoneFragmentArgs.arguments.containsKey("profile")) {
                        return false;
                    }
                    if (this.getProfile() != null) {
                        if (!this.getProfile().equals(phoneFragmentArgs.getProfile())) {
                            return false;
                        }
                    } else if (phoneFragmentArgs.getProfile() != null) {
                        return false;
                    }

                    return true;
                }
            }

            return false;
        }
    }

    public final int hashCode() {
        int i = 31;
        // A null profile hashes to 31; one hashing to 4 gives 35.
        if (this.getProfile() != null) {
            i = 31 + this.getProfile().hashCode();
        }

        return i;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PhoneFragmentArgs{profile=");
        stringBuilder.append(this.getProfile());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
