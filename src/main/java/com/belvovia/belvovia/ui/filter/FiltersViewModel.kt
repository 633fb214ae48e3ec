/*
 * Builds the flat list of rows for a filter screen from a list of filter items.
 * loadAndGenerateUiModels stores the list and then runs one coroutine. That coroutine first fills
 * option maps on the first item of each relevant type, using repositories and use cases one after
 * another. It then turns each item into a header, its option rows and a divider, and posts the
 * rows to uiModelsLiveData. The loaders write into the stored filterItems, so the list must be set
 * before they run and they must finish before the rows are built. A separate user search posts its
 * matches to searchedUsersLiveData.
 */
package com.belvovia.belvovia.ui.filter

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.TournamentSection
import com.belvovia.belvovia.data.network.repository.RatingRepository
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.usecase.GetSportsUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentsUseCase
import com.belvovia.belvovia.domain.usecase.UserUseCase
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.Result
import com.belvovia.belvovia.ui.filter.model.FilterItem
import com.belvovia.belvovia.ui.filter.model.CheckboxItem
import com.belvovia.belvovia.ui.filter.model.DividerItem
import com.belvovia.belvovia.ui.filter.model.HeaderItem
import com.belvovia.belvovia.ui.filter.model.RadioItem
import kotlinx.coroutines.launch

class FiltersViewModel(
    private val ratingRepository: RatingRepository,
    private val getTournaments: GetTournamentsUseCase,
    private val getSportsUseCase: GetSportsUseCase,
    private val getUsersBySearchUseCase: UserUseCase
) : BaseViewModel() {

    /**
     * The loaders write options into this list; loadAndGenerateUiModels sets it to the list it is
     * given.
     */
    var filterItems: List<FilterItem>? = null
    /**
     * Created on first access; it holds HeaderItem, CheckboxItem, RadioItem and DividerItem rows
     * in display order.
     */
    val uiModelsLiveData by lazy { MutableLiveData<List<Any>>() }
    /**
     * The list is nullable because a successful search without data posts null.
     */
    val searchedUsersLiveData by lazy { MutableLiveData<List<Any>?>() }

    // Funkcje pobierające dane
    private suspend fun getAgeCategories() {
        val result = ratingRepository.getAgeCategories()
        if (result is Result.Success) {
            result.data?.let {
                // Only the first AgeCategoryFilter in the list gets options; a failed result or
                // null data leaves its options as they were.
                filterItems?.filterIsInstance<FilterItem.AgeCategoryFilter>()
                    ?.firstOrNull()
                    ?.options = it
            }
        }
    }

    private suspend fun getSports() {
        val result = getSportsUseCase.invoke(DataRequestType.LOCAL_FIRST)
        if (result is Result.Success) {
            result.data?.let {
                // Sports become id-to-name entries, with a missing name shown as an empty label,
                // and the same map goes to the first CategoryFilter and the first SportFilter.
                filterItems?.filterIsInstance<FilterItem.CategoryFilter>()
                    ?.firstOrNull()
                    ?.options = it.associate { sport -> sport.id.toString() to (sport.name ?: "") }
                filterItems?.filterIsInstance<FilterItem.SportFilter>()?.firstOrNull()
                    ?.options = it.associate { sport -> sport.id.toString() to (sport.name ?: "") }
            }
        }
    }

    private suspend fun getTournaments() {
        val result = getTournaments(TournamentSection.OWN, null)
        if (result is Result.Success) {
            result.data?.let {
                // Keys come from nullable ids, so tournaments without an id all share the null
                // key, and since associate keeps the last entry per key, only the last of them
                // stays.
                filterItems?.filterIsInstance<FilterItem.KeywordFilter>()?.firstOrNull()
                    ?.options = it.associate { tournament -> tournament.id?.toString() to (tournament.title ?: "") }
            }
        }
    }

    fun getUsersBySearch(query: String) {
        viewModelScope.launch {
            // Goes to the repository held by the use case instead of invoking the use case; a
            // success posts the items, or null when data is missing, and an error posts an empty
            // list.
            getUsersBySearchUseCase.userRepository.getUsersBySearch(query)
                .doOnSuccess { success -> searchedUsersLiveData.value = success.data?.items }
                .doOnError { searchedUsersLiveData.value = emptyList() }
        }
    }

    // Przetwarzanie danych
    fun loadAndGenerateUiModels(
        filterItems: List<FilterItem>,
        resources: Resources
    ) {
        // Set before the coroutine starts, so the loaders, which read this property, find the
        // items they fill.
        this.filterItems = filterItems
        viewModelScope.launch {
            // Pobierz dane
            val hasAgeCategory = filterItems.any { it is FilterItem.AgeCategoryFilter }
            // The loaders run in sequence inside one coroutine, so each one finishes before the
            // next starts and all options are in place before the rows are built.
            if (hasAgeCategory) {
                getAgeCategories()
            }

            val hasCompetitions = filterItems.any { it is FilterItem.KeywordFilter }
            if (hasCompetitions) {
                getTournaments()
            }

            // One sports request serves both category and sport filters.
            val hasSports = filterItems.any {
                it is FilterItem.CategoryFilter || it is FilterItem.SportFilter
            }
            if (hasSports) {
                getSports()
            }

            val hasHashtags = filterItems.any { it is FilterItem.TagFilter }
            if (hasHashtags) {

            }

            // Generuj modele UI
            val uiModels = mutableListOf<Any>()

            // Process each filter item
            this@FiltersViewModel.filterItems?.forEachIndexed { index, item ->
                // Check if the values are empty (e.g., no sports loaded)
                val optionMap = item.optionMap()
                // True when the map is null or non-empty, so only an empty map hides the header
                // and divider, while an item with no map at all still gets its header.
                val hasOptions = optionMap?.isEmpty() != true

                // Add the header only if the filter item title is not empty and has options
                if (hasOptions && item.titleRes() != 0) {
                    // A titleRes of 0 means no string resource, so no header is added; the same
                    // resource id, as text, is passed with every option row below, so all rows of
                    // one filter share it.
                    uiModels.add(HeaderItem(resources.getString(item.titleRes())))
                }

                // Add filter options if available
                optionMap?.values?.forEach { label ->
                    uiModels.add(
                        if (!item.isSingleSelect && item.titleRes() != R.string.recommendations) {
                            // Checkbox: looked up in the selected values
                            CheckboxItem(
                                label,
                                item.selectedValues.contains(item.valueFor(label)),
                                item.titleRes().toString()
                            )
                        } else {
                            // Radio: compared with the single selected value; the multi-choice
                            // recommendations keep theirs in the selected values
                            RadioItem(
                                label,
                                if (item.isSingleSelect) item.selectedValue == item.valueFor(label) else item.selectedValues.contains(item.valueFor(label)),
                                item.titleRes().toString()
                            )
                        }
                    )
                }

                // Add dividers if this is not the last or first item and it has options
                if (index != this@FiltersViewModel.filterItems?.lastIndex && index != 0 && hasOptions) {
                    // Example: with three items that all have options, only the middle one gets a
                    // divider after it; with two items, none does.
                    uiModels.add(DividerItem())
                }
            }

            // viewModelScope runs on the main thread, so value can be set directly rather than
            // posted.
            uiModelsLiveData.value = uiModels
        }
    }
}
