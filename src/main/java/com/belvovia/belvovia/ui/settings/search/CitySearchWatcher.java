package com.belvovia.belvovia.ui.settings.search;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;

public final class CitySearchWatcher implements TextWatcher {
    public final SettingsSearchFragment fragment;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ((Function1) this.fragment.companySearch.getValue()).invoke(String.valueOf(editable));
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public CitySearchWatcher(SettingsSearchFragment settingsSearchFragment) {
        this.fragment = settingsSearchFragment;
    }
}
