/*
 * Forwards every finished edit of the city search field to the fragment's citySearch function. It
 * passes the edited text together with the id of the country in the fragment's current profile.
 */
package com.belvovia.belvovia.ui.settings.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvovia.belvovia.domain.model.Country;
import com.belvovia.belvovia.domain.model.CountryCityRegionAddress;
import com.belvovia.belvovia.domain.model.Profile;

import kotlin.jvm.functions.Function2;

public final class CitySearchWatcher implements TextWatcher {
    public final SettingsSearchFragment fragment;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The function is read again on each edit and takes a country id, which may be null, and
        // the query text.
        Function2 citySearch = this.fragment.citySearch.getValue();
        Profile profile = this.fragment.profile;
        CountryCityRegionAddress location;
        Country country;
        // The search is scoped to the profile's country when one is known
        Integer integer = (profile == null || (location = profile.getLocation()) == null || (country = location.getCountry()) == null) ? null : country.getId();
        // String.valueOf on a null Editable passes the text "null".
        citySearch.invoke(integer, String.valueOf(editable));
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public CitySearchWatcher(SettingsSearchFragment settingsSearchFragment) {
        this.fragment = settingsSearchFragment;
    }
}
