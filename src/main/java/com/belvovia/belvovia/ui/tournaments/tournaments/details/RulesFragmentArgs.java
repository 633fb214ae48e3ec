/*
 * Holds a rules screen's navigation arguments: fromBundle copies the required string "rules" from
 * a Bundle into a map, which every accessor, equals, hashCode and toString read.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class RulesFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static RulesFragmentArgs fromBundle(Bundle bundle) {
        RulesFragmentArgs rulesFragmentArgs = new RulesFragmentArgs();
        // The class loader is set before reading so the Bundle can unparcel its contents with this
        // app's classes.
        bundle.setClassLoader(RulesFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("rules")) {
            throw new IllegalArgumentException("Required argument \"rules\" is missing and does not have an android:defaultValue");
        }
        rulesFragmentArgs.arguments.put("rules", bundle.getString("rules"));
        return rulesFragmentArgs;
    }

    public final String getRules() {
        return (String) this.arguments.get("rules");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && RulesFragmentArgs.class == obj.getClass()) {
            RulesFragmentArgs rulesFragmentArgs = (RulesFragmentArgs) obj;
            // Key presence is compared first, so args with no entry and args holding a null entry
            // are told apart.
            if (this.arguments.containsKey("rules") != rulesFragmentArgs.arguments.containsKey("rules")) {
                return false;
            }
            if (getRules() == null ? rulesFragmentArgs.getRules() == null : getRules().equals(rulesFragmentArgs.getRules())) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        // Null rules hash to 0, giving 31; this matches equals, which treats two null values as
        // equal.
        return (getRules() != null ? getRules().hashCode() : 0) + 31;
    }

    public final String toString() {
        return "RulesFragmentArgs{rules=" + getRules() + "}";
    }
}
