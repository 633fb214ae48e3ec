/*
 * Loads settings search results through five use cases on the IO dispatcher and posts each kind to
 * its own LiveData. Companies and time zones are paged: each keeps its last query and next page,
 * and a changed query restarts at page zero. The two share one loading flag, so only one of these
 * requests runs at a time. A call made while busy is parked and replayed from runPendingQuery when
 * the running request ends. The view model also formats the device's raw UTC offset as a sign,
 * hours and minutes string.
 */
package com.belvovia.belvovia.ui.settings.search

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.domain.model.City
import com.belvovia.belvovia.domain.model.Company as CompanyModel
import com.belvovia.belvovia.domain.model.Country
import com.belvovia.belvovia.domain.model.Region
import com.belvovia.belvovia.domain.model.TimeZone as TimeZoneModel
import com.belvovia.belvovia.domain.usecase.GetCitiesForCountryUseCase
import com.belvovia.belvovia.domain.usecase.GetCompaniesUseCase
import com.belvovia.belvovia.domain.usecase.GetCountriesUseCase
import com.belvovia.belvovia.domain.usecase.GetRegionsUseCase
import com.belvovia.belvovia.domain.usecase.GetTimeZonesUseCase
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.Result
import kotlinx.coroutines.Dispatchers
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

class SettingsSearchViewModel(
    private val getCountriesUseCase: GetCountriesUseCase,
    private val getRegionsUseCase: GetRegionsUseCase,
    private val getCitiesUseCase: GetCitiesForCountryUseCase,
    private val getTimeZonesUseCase: GetTimeZonesUseCase,
    private val getCompaniesUseCase: GetCompaniesUseCase
) : BaseViewModel() {

    /**
     * Next page to request for the current query. It goes up by one after each successful page and
     * resets to 0 when the query changes.
     */
    private var timezonePage = 0
    private var companyPage = 0
    /**
     * Set by formatDeviceTimeZone to the default zone's id.
     */
    var timezoneId = ""

    val _countries by lazy { MutableLiveData<List<Country>>() }
    val _regions by lazy { MutableLiveData<List<Region>>() }
    val _cities by lazy { MutableLiveData<List<City>>() }
    val _timezones by lazy { MutableLiveData<List<TimeZoneModel>>() }
    val _companies by lazy { MutableLiveData<List<CompanyModel>>() }
    /**
     * The query the page counter belongs to. It decides whether a call restarts at page 0 and
     * whether a parked query is kept.
     */
    private var lastTimezoneQuery: String = ""
    private var lastCompanyQuery: String = ""
    /**
     * Shared by getCompanies and getTimeZones. While either request runs, calls to both return at
     * once; the latest call is held and run when the request ends if its query is new.
     */
    private var loading = false
    /**
     * Latest query parked while loading is true. It is null when nothing is parked or when the
     * parked call repeated the last query.
     */
    private var pendingCompanyQuery: String? = null
    private var pendingTimezoneQuery: String? = null

    private fun runPendingQuery() {
        // Companies go first: if both kinds are parked, only the company query runs now. The time
        // zone query stays parked until that request ends and calls this again.
        pendingCompanyQuery?.let { pendingCompanyQuery = null; getCompanies(it); return }
        pendingTimezoneQuery?.let { pendingTimezoneQuery = null; getTimeZones(it) }
    }

    fun getCountries(query: String) {
        launchWithLoading(Dispatchers.IO) {
            when (val result = getCountriesUseCase(query)) {
                is Result.Success -> _countries.postValue(result.data)
                is Result.Error -> {
                    // Errors post an empty list, so observers drop earlier results instead of
                    // keeping them.
                    _countries.postValue(emptyList())
                }
            }
        }
    }

    fun getCompanies(query: String) {
        // only one paged request (companies or time zones) runs at a time
        if (loading) {
            // Example: while "ab" loads, a call with "abc" parks "abc", but a repeat of "ab" sets
            // this to null, which also drops any query parked earlier.
            pendingCompanyQuery = query.takeIf { it != lastCompanyQuery }
            return
        }
        // Set before launching, so a call that arrives before the coroutine starts is parked as
        // well.
        loading = true
        launchWithLoading(Dispatchers.IO) {
            // a new query starts again from the first page
            if (query != lastCompanyQuery) {
                lastCompanyQuery = query
                companyPage = 0
            }
            // Example: the first "ab" call asks for page 0 and leaves companyPage at 1. The next
            // "ab" call gets page 1, while "abc" resets to page 0.
            val currentPage = companyPage
            when (val result = getCompaniesUseCase(currentPage, query)) {
                is Result.Success -> {
                    companyPage++
                    loading = false
                    // Posts only the page just fetched, not the pages before it.
                    _companies.postValue(result.data)
                    runPendingQuery()
                }
                is Result.Error -> {
                    // The page counter is unchanged and nothing is posted, so the next call for
                    // this query asks for the same page again.
                    loading = false
                    runPendingQuery()
                }
            }
        }
    }

    /**
     * Same paging and parking as getCompanies, with its own query and page counter but the shared
     * loading flag.
     */
    fun getTimeZones(query: String) {
        if (loading) {
            pendingTimezoneQuery = query.takeIf { it != lastTimezoneQuery }
            return
        }
        loading = true
        launchWithLoading(Dispatchers.IO) {
            if (query != lastTimezoneQuery) {
                lastTimezoneQuery = query
                timezonePage = 0
            }
            val currentPage = timezonePage
            when (val result = getTimeZonesUseCase(currentPage, query)) {
                is Result.Success -> {
                    timezonePage++
                    loading = false
                    _timezones.postValue(result.data)
                    runPendingQuery()
                }
                is Result.Error -> {
                    loading = false
                    runPendingQuery()
                }
            }
        }
    }

    fun getRegions(countryId: Int, query: String) {
        launchWithLoading(Dispatchers.IO) {
            when (val result = getRegionsUseCase(countryId, query)) {
                is Result.Success -> _regions.postValue(result.data)
                is Result.Error -> {
                    _regions.postValue(emptyList())
                }
            }
        }
    }

    fun getCities(regionId: Int?, query: String) {
        launchWithLoading(Dispatchers.IO) {
            // an empty query is sent as "a"
            val inputQuery = if (query.isEmpty()) "a" else query
            when (val result = getCitiesUseCase(regionId, inputQuery)) {
                is Result.Success -> {
                    _cities.postValue(result.data)
                }
                is Result.Error -> {
                    _cities.postValue(emptyList())
                }
            }
        }
    }

    /** The device's zone as the time zone list is searched and ordered by ("+03:00"), kept in [lastTimezone]. */
    @JvmField var lastTimezone = ""

    /**
     * Recomputes the string from the current default zone on each call. It also caches the result
     * in lastTimezone and the zone id in timezoneId.
     */
    fun getLastTimezone(): String {
        lastTimezone = formatDeviceTimeZone()
        return lastTimezone
    }

    fun formatDeviceTimeZone(): String {
        val tz = TimeZone.getDefault()
        timezoneId = tz.id
        // rawOffset leaves out daylight saving. Division truncates toward zero: for rawOffset
        // -12600000, hours is -3 and minutes is abs(-210 % 60) = 30, giving "-03:30". The sign
        // comes from rawOffset itself because hours is 0 for offsets under one hour, such as
        // -00:30.
        val hours: Int = tz.rawOffset / (3600 * 1000)
        val minutes: Int = abs(tz.rawOffset / (60 * 1000) % 60)
        val sign = if (TimeZone.getDefault().rawOffset >= 0) "+" else "-"
        return String.format(Locale.US, "%s%02d:%02d", sign, abs(hours), minutes)
    }
}
