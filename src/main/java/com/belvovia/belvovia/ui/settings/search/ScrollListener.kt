/*
 * When the list's scroll state changes and it cannot scroll further down, asks the fragment's view
 * model for countries or time zones, using the current search text.
 */
package com.belvovia.belvovia.ui.settings.search

import androidx.recyclerview.widget.RecyclerView

class ScrollListener(private val fragment: SettingsSearchFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // reached the bottom of the list
        if (!recyclerView.canScrollVertically(1)) {
            val selected = fragment.selectedItem
            // Any other selected model, including null, loads nothing. Time zones are paged, so a
            // repeat of the same text fetches the next page.
            if (selected is SettingsSearchAdapter.SettingsSearchUiModel.CountryUiModel) {
                fragment.viewModel.getCountries(fragment.binding.etSearch.text.toString())
            } else if (selected is SettingsSearchAdapter.SettingsSearchUiModel.TimeZoneUiModel) {
                fragment.viewModel.getTimeZones(fragment.binding.etSearch.text.toString())
            }
        }
    }
}
