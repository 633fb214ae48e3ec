/*
 * Runs a region search for each edit of its field, scoped to the city in the fragment's current
 * profile. Edits are dropped while the profile has no location or city id. Otherwise the city id
 * and the text go to the fragment's regionSearch function.
 */
package com.belvovia.belvovia.ui.settings.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvovia.belvovia.domain.model.City;
import com.belvovia.belvovia.domain.model.CountryCityRegionAddress;
import com.belvovia.belvovia.domain.model.Profile;

public final class RegionSearchWatcher implements TextWatcher {
    public final SettingsSearchFragment fragment;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Profile profile = this.fragment.profile;
        CountryCityRegionAddress location = profile != null ? profile.getLocation() : null;
        // Searching only runs once the profile has a city
        if (location != null) {
            City city = location.getCity();
            // The city id is read as a Number and narrowed with intValue before being boxed as an
            // Integer.
            Number num = city != null ? city.getId() : null;
            if (num != null) {
                // The profile is read at the time of each edit, so a city set later is picked up
                // on the next keystroke.
                this.fragment.regionSearch.getValue().invoke(Integer.valueOf(num.intValue()), String.valueOf(editable));
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public RegionSearchWatcher(SettingsSearchFragment settingsSearchFragment) {
        this.fragment = settingsSearchFragment;
    }
}
