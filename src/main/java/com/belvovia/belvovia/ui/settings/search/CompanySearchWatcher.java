/*
 * Sends the company search field's text to the fragment's companySearch function after each edit.
 */
package com.belvovia.belvovia.ui.settings.search;

import android.text.Editable;
import android.text.TextWatcher;

public final class CompanySearchWatcher implements TextWatcher {
    public final SettingsSearchFragment fragment;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Only the query text is passed; the search is not scoped by any profile data.
        this.fragment.companySearch.getValue().invoke(String.valueOf(editable));
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public CompanySearchWatcher(SettingsSearchFragment settingsSearchFragment) {
        this.fragment = settingsSearchFragment;
    }
}
