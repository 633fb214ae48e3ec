/*
 * Reads the required "profile" argument for the geolocation screen out of a navigation Bundle.
 * fromBundle validates that the key exists, that Profile can travel in a Bundle and that the value
 * is not null, then keeps it under "profile" in the map; getProfile reads that key, and equals,
 * hashCode and toString compare, hash and print only through it.
 */
package com.belvovia.belvovia.ui.settings.geolocation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.belvovia.belvovia.domain.model.Profile;

import java.io.Serializable;
import java.util.HashMap;

public final class GeoLocationFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name; fromBundle fills only the "profile" entry, but the map is public and
     * can be changed from outside.
     */
    public final HashMap arguments = new HashMap();

    public static GeoLocationFragmentArgs fromBundle(Bundle bundle) {
        GeoLocationFragmentArgs geoLocationFragmentArgs = new GeoLocationFragmentArgs();
        // Must happen before bundle.get so a parcelled Profile can be recreated with this app's
        // class loader.
        bundle.setClassLoader(GeoLocationFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("profile")) {
            // The result depends only on the Profile type, not on the Bundle, so it either always
            // passes or always throws.
            if (!Parcelable.class.isAssignableFrom(Profile.class) && !Serializable.class.isAssignableFrom(Profile.class)) {
                throw new UnsupportedOperationException(Profile.class.getName() + " must implement Parcelable or Serializable or must"
                        + " be an Enum.");
            }
            Profile profile = (Profile) bundle.get("profile");
            // Rejects an explicit null, so every instance returned by fromBundle holds a non-null
            // profile.
            if (profile == null) {
                throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
            } else {
                geoLocationFragmentArgs.arguments.put("profile", profile);
                return geoLocationFragmentArgs;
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
                if (GeoLocationFragmentArgs.class == object.getClass()) {
                    GeoLocationFragmentArgs geoLocationFragmentArgs = (GeoLocationFragmentArgs) object;
                    // Key presence is compared first because getProfile returns null for both a
                    // missing key and a stored null.
                    if (this.arguments.containsKey("profile") != geoLocationFragmentArgs.arguments.containsKey("profile")) {
                        return false;
                    }
                    if (this.getProfile() != null) {
                        if (!this.getProfile().equals(geoLocationFragmentArgs.getProfile())) {
                            return false;
                        }
                    } else if (geoLocationFragmentArgs.getProfile() != null) {
                        return false;
                    }

                    return true;
                }
            }

            return false;
        }
    }

    public final int hashCode() {
        // Null profile yields 31; a profile hashing to 7 yields 38.
        int i = 31;
        if (this.getProfile() != null) {
            i = 31 + this.getProfile().hashCode();
        }

        return i;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GeoLocationFragmentArgs{profile=");
        stringBuilder.append(this.getProfile());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
