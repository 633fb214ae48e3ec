/*
 * Fetches reference data from CatalogService: companies, sports, countries, cities, regions, time
 * zones, config, activity types and bonus types. Most methods run the service call inside
 * makeApiCall and turn the response into a Result with one of three helpers:
 * analyzePagingResponse, analyzeDataResponse or analyzeResponse. Each method uses the helper that
 * fits its endpoint. Two city lookups skip Result, read the raw response themselves and map
 * entries to domain City objects through CityMapper. The class keeps no state beyond the injected
 * service.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.mapper.CityMapper
import com.belvovia.belvovia.data.network.model.response.ActivityTypeResponse
import com.belvovia.belvovia.data.network.model.response.BonusTypeResponse
import com.belvovia.belvovia.data.network.model.response.CityResponse
import com.belvovia.belvovia.data.network.model.response.CompanyResponse
import com.belvovia.belvovia.data.network.model.response.ConfigResponse
import com.belvovia.belvovia.data.network.model.response.CountryResponse
import com.belvovia.belvovia.data.network.model.response.RegionResponse
import com.belvovia.belvovia.data.network.model.response.SportResponse
import com.belvovia.belvovia.data.network.model.response.TimeZoneResponse
import com.belvovia.belvovia.data.network.service.CatalogService
import com.belvovia.belvovia.domain.model.City
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.analyzeDataResponse
import com.belvovia.core.data.network.analyzePagingResponse
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall
import com.yariksoffice.lingver.Lingver

class CatalogRepository(private val catalogService: CatalogService) {

    suspend fun getCompanies(
        page: Int = 0,
        query: String = ""
    ): Result<List<CompanyResponse>> = makeApiCall {
        // getTimeZones and getBonusTypes also go through analyzePagingResponse.
        catalogService.getCompanies(page, query).analyzePagingResponse()
    }

    suspend fun getSports(): Result<List<SportResponse>> = makeApiCall {
        catalogService.getSports().analyzeDataResponse()
    }

    suspend fun getCountries(query: String?): Result<List<CountryResponse>> = makeApiCall {
        catalogService.getCountries(query).analyzeDataResponse()
    }

    suspend fun getCities(countryId: Int?, query: String?): Result<List<CityResponse>> = makeApiCall {
        catalogService.getCities(countryId, query).analyzeDataResponse()
    }
    // Returns null unless the response is HTTP 200 with a data list
    suspend fun getCities(query: String?): List<City>? {
        catalogService.getCities(query).let {
            if (it.code() == 200) {
                // An empty data list becomes an empty list, not null, and CityMapper maps each
                // entry in order.
                it.body()?.let { response ->
                    return response.data?.map {
                        CityMapper.map(it)
                    }
                }
            }
        }
        return null
    }
    suspend fun getCitiesForCountry(countryId: Int?, query: String?): List<City>? {
           // Takes the same path as getCities(query) but uses the country-filtered service call
           // shared with the Result-based getCities. A code other than 200, a null body or null
           // data gives null.
           catalogService.getCities(countryId, query).let {
               if (it.code() == 200) {
                   it.body()?.let { response ->
                       return response.data?.map {
                           CityMapper.map(it)
                       }
                   }
               }
           }
           return null
    }
    suspend fun getRegions(query: String?, cityId: Int): Result<List<RegionResponse>> =
        makeApiCall {
            catalogService.getRegions(query, cityId).analyzeDataResponse()
        }

    suspend fun getTimeZones(
        page: Int = 0,
        query: String = ""
    ): Result<List<TimeZoneResponse>> = makeApiCall {
        catalogService.getTimeZones(page, query).analyzePagingResponse()
    }

    suspend fun getConfig(): Result<ConfigResponse> = makeApiCall {
        // getActivitiesTypes also parses with analyzeResponse.
        catalogService.getConfig().analyzeResponse()
    }

    suspend fun getActivitiesTypes(): Result<List<ActivityTypeResponse>> = makeApiCall {
        // Reads the language of the locale Lingver holds on every call, so a locale change applies
        // to the next request without rebuilding the repository.
        catalogService.getActivitiesTypes(Lingver.getInstance().getLocale().language).analyzeResponse()
    }

    suspend fun getBonusTypes(): Result<List<BonusTypeResponse>> = makeApiCall {
        catalogService.getBonusTypes().analyzePagingResponse()
    }

}
