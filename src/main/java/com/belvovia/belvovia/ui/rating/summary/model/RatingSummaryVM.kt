/*
 * Fetches rating summary pages from the repository for the page number held by the pagination
 * base, and appends each page to the state's summary. Clearing empties that list, and switching
 * tabs only changes the filter the state applies.
 */
package com.belvovia.belvovia.ui.rating.summary.model

import com.belvovia.belvovia.data.network.model.response.RatingSummaryResponse
import com.belvovia.belvovia.data.network.repository.RatingRepository
import com.belvovia.core.compose.PaginationViewModel
import com.belvovia.core.data.network.Result

import kotlinx.collections.immutable.immutableListOf
import kotlinx.collections.immutable.toImmutableList

class RatingSummaryVM(
    private val repository: RatingRepository
) : PaginationViewModel<RatingSummaryState, RatingSummaryResponse>(
    initialState = RatingSummaryState()
) {
    override fun clearData() {
        updateState {
            it.copy(
                summary = immutableListOf()
            )
        }
    }

    override suspend fun fetchData(): Result<List<RatingSummaryResponse>?> {
        val summary = repository.getRatingSummary(page)
        // A success with no body gives Success(null), and an error is passed on with its error
        // kept.
        return when (summary) {
            is Result.Success -> Result.Success(summary.data?.items)
            is Result.Error -> Result.Error(summary.error)
        }
    }

    override fun updateStateWithNewData(data: List<RatingSummaryResponse>) {
        updateState { state ->
            state.copy(summary = (state.summary.toList() + data).toImmutableList())
        }
    }

    fun onTabChanged(tab: RatingSummaryState.Tab) {
        // Skipping the copy when the tab is unchanged avoids recomputing the filtered lists.
        if (tab == getState().selectedTab) return

        updateState {
            it.copy(
                selectedTab = tab
            )
        }
    }
}
