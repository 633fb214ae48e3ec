/*
 * Drives city search from the text typed on the select-city screen: after each edit it toggles the
 * minimum-length hint and then either asks the view model for matching cities or clears the list.
 * Only afterTextChanged does any work.
 */
package com.belvovia.belvovia.ui.common.select_city;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.MutableLiveData;

import com.belvovia.core.extensions.CommonExtensionsKt;

import kotlin.collections.EmptyList;

public final class SelectCityTextWatcher implements TextWatcher {
    public final SelectCityFragment fragment;

    public SelectCityTextWatcher(SelectCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        SelectCityFragment fragment = this.fragment;
        // The hint stays visible until at least 3 characters are entered
        fragment.getViewBinding().minLengthHint.setVisibility(CommonExtensionsKt.intOrZero(editable != null ? Integer.valueOf(editable.length()) : null) < 3 ? 0 : 8);
        // The register view model's federal-region flag picks the lookup, getCitiesForCountry when
        // it is set and getCities otherwise; both branches apply the same 3-character threshold.
        boolean hasFederalRegion = CommonExtensionsKt.booleanOrFalse(fragment.getRegisterViewModel().get_tournamentHasFederalRegion());
        if (hasFederalRegion) {
            SelectCityViewModel viewModel = fragment.getViewModel();
            String query = String.valueOf(editable);
            // For example, typing "Ber" sends a lookup for "Ber", while deleting back to "Be"
            // clears the results instead of searching on two characters.
            if (query.length() >= 3) {
                viewModel.getCitiesForCountry(query);
            } else {
                viewModel.clearCities();
            }
        } else {
            SelectCityViewModel viewModel = fragment.getViewModel();
            String query = String.valueOf(editable);
            if (query.length() >= 3) {
                viewModel.getCities(query);
            } else {
                viewModel.clearCities();
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {}
}
