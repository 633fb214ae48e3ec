package com.belvovia.belvovia.ui.settings.search;

import androidx.recyclerview.widget.C_2;

/**
 * Both overrides return false for every pair, whatever the two items hold.
 */
public final class SettingsSearchItemDiffCallback extends C_2 {
    @Override
    public final boolean a(Object searchItem, Object searchItem2) {
        return false;
    }

    @Override
    public final boolean b(Object searchItem, Object searchItem2) {
        return false;
    }
}
