package com.belvovia.belvovia.ui.settings.search;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Both overrides return false for every pair, whatever the two items hold.
 */
public final class SettingsSearchItemDiffCallback extends DiffUtil.ItemCallback<SettingsSearchAdapter.SettingsSearchUiModel> {
    @Override
    public final boolean areContentsTheSame(SettingsSearchAdapter.SettingsSearchUiModel searchItem, SettingsSearchAdapter.SettingsSearchUiModel searchItem2) {
        return false;
    }

    @Override
    public final boolean areItemsTheSame(SettingsSearchAdapter.SettingsSearchUiModel searchItem, SettingsSearchAdapter.SettingsSearchUiModel searchItem2) {
        return false;
    }
}
