package com.belvovia.belvovia.ui.settings.search;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Items are matched with equals; their contents count as changed for every pair, as the list's
 * checked flags are changed on the items themselves.
 */
public final class SettingsSearchItemDiffCallback extends DiffUtil.ItemCallback<SettingsSearchAdapter.SettingsSearchUiModel> {
    @Override
    public final boolean areContentsTheSame(SettingsSearchAdapter.SettingsSearchUiModel searchItem, SettingsSearchAdapter.SettingsSearchUiModel searchItem2) {
        return false;
    }

    @Override
    public final boolean areItemsTheSame(SettingsSearchAdapter.SettingsSearchUiModel searchItem, SettingsSearchAdapter.SettingsSearchUiModel searchItem2) {
        return searchItem.equals(searchItem2);
    }
}
