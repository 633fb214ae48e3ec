/*
 * Loads countries and cities for a city picker and publishes the cities as adapter UI models
 * through one LiveData. getCountries stores the first returned country's id in selectedCountryId,
 * which getCitiesForCountry then passes to both the use case and the repository, so countries
 * should be loaded first. All city loads and clearCities share citiesJob, so only the latest city
 * request can publish its list.
 */
package com.belvovia.belvovia.ui.common.select_city

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.data.network.repository.CatalogRepository
import com.belvovia.belvovia.domain.model.Country
import com.belvovia.belvovia.domain.model.settingssearchmodels.RecyclerCity
import com.belvovia.belvovia.ui.settings.search.SettingsSearchAdapter.SettingsSearchUiModel
import com.belvovia.belvovia.domain.usecase.GetCitiesForCountryUseCase
import com.belvovia.belvovia.domain.usecase.GetCountriesUseCase
import com.belvovia.belvovia.ui.settings.search.SettingsSearchAdapter
import com.belvovia.core.BaseViewModel
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.intOrZero
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SelectCityViewModel(
    val getCountriesUseCase: GetCountriesUseCase,
    val getCitiesForCountryUseCase: GetCitiesForCountryUseCase,
    val catalogRepository: CatalogRepository

) : BaseViewModel() {

    companion object {
        const val STABLE = 0
    }
     /**
      * Stays 0 until getCountries receives a non-empty list; an empty list leaves the previous id
      * in place.
      */
     var selectedCountryId: Int = STABLE

    /**
     * Shared by every city load and clearCities, so that a new request cancels the one still
     * running.
     */
    private var citiesJob: Job? = null

    /**
     * The LiveData is created on first access to value; each city load replaces the whole list
     * rather than adding to it.
     */
    val citiesUiModels: Lazy<MutableLiveData<List<SettingsSearchUiModel>>> = lazy {
        MutableLiveData<List<SettingsSearchUiModel>>()
    }

    fun getCountries(query: String) {
        viewModelScope.launch {
            getCountriesUseCase(query)
                .doOnSuccess {
                    if ((it.data as List<Country>?)?.isNotEmpty().booleanOrFalse()) {
                        // The first returned country becomes the selected one
                        val selectedCountry = (it.data as List<Country>?)?.firstOrNull()
                        selectedCountryId = selectedCountry?.id.intOrZero()
                    }
                }
        }
    }

    fun getCitiesForCountry(countryName: String) {
        // Cancelling first stops a slower earlier query from overwriting this query's list.
        citiesJob?.cancel()
        citiesJob = viewModelScope.launch {
            getCitiesForCountryUseCase.invoke(selectedCountryId, countryName)
                .doOnSuccess {
                    // A null repository result becomes an empty list, so the view is cleared
                    // instead of keeping the old cities.
                    citiesUiModels.value.value = (catalogRepository.getCitiesForCountry(selectedCountryId, countryName).orEmpty())
                        .map { SettingsSearchAdapter.fromRecyclerItem(RecyclerCity(it)) }
                }
        }
    }

    // Cancels a query still running, so that its cities do not fill the cleared list later.
    fun clearCities() {
        citiesJob?.cancel()
        citiesUiModels.value.value = emptyList()
    }

    fun getCities(query: String) {
        citiesJob?.cancel()
        citiesJob = viewModelScope.launch {
            // Searches by query alone, without selectedCountryId; a null result also publishes an
            // empty list.
            citiesUiModels.value.value = (catalogRepository.getCities(query).orEmpty())
                .map { SettingsSearchAdapter.fromRecyclerItem(RecyclerCity(it)) }
        }
    }
}
