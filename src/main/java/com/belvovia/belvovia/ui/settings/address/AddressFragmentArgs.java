/*
 * Turns the Bundle handed to the address screen into a typed holder for its single required
 * "profile" argument. fromBundle checks the key, the Profile type and a non-null value, then
 * stores the value under "profile"; getProfile reads it back, and equals, hashCode and toString
 * all work through getProfile.
 */
package com.belvovia.belvovia.ui.settings.address;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.belvovia.belvovia.domain.model.Profile;

import java.io.Serializable;
import java.util.HashMap;

public final class AddressFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static AddressFragmentArgs fromBundle(Bundle bundle) {
        AddressFragmentArgs addressFragmentArgs = new AddressFragmentArgs();
        // Set before reading so the Bundle can rebuild a parcelled Profile using the app's
        // classes.
        bundle.setClassLoader(AddressFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("profile")) {
            // Depends only on the Profile type, so it passes or throws the same way on every call.
            if (!Parcelable.class.isAssignableFrom(Profile.class) && !Serializable.class.isAssignableFrom(Profile.class)) {
                throw new UnsupportedOperationException(Profile.class.getName() + " must implement Parcelable or Serializable or must"
                        + " be an Enum.");
            }
            Profile profile = (Profile) bundle.get("profile");
            // A present key holding null is rejected like a missing one, so a returned instance
            // always has a non-null profile.
            if (profile == null) {
                throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
            } else {
                addressFragmentArgs.arguments.put("profile", profile);
                return addressFragmentArgs;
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
                if (AddressFragmentArgs.class == object.getClass()) {
                    AddressFragmentArgs addressFragmentArgs = (AddressFragmentArgs) object;
                    // Needed because get returns null both for a missing key and for a stored
                    // null, so the value check alone could not tell them apart.
                    if (this.arguments.containsKey("profile") != addressFragmentArgs.arguments.containsKey("profile")) {
                        return false;
                    }
                    if (this.getProfile() != null) {
                        if (!this.getProfile().equals(addressFragmentArgs.getProfile())) {
                            return false;
                        }
                    } else if (addressFragmentArgs.getProfile() != null) {
                        return false;
                    }

                    return true;
                }
            }

            return false;
        }
    }

    public final int hashCode() {
        // A null profile gives 31; a profile hashing to 10 gives 31 + 10 = 41.
        int i = 31;
        if (this.getProfile() != null) {
            i = 31 + this.getProfile().hashCode();
        }
        return i;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AddressFragmentArgs{profile=");
        stringBuilder.append(this.getProfile());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
