/*
 * Declares read-only lookup calls for catalog data: locations, sports, activity types, time zones,
 * app config, companies and bonus types. Location lookups narrow step by step, from country to its
 * cities to a city's regions through cityId. Results arrive wrapped in either DataResponse or
 * PagingResponse. For paged endpoints, the caller passes the page number and reads the next page
 * from the wrapper.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.response.ActivityTypeResponse
import com.belvovia.belvovia.data.network.model.response.BonusTypeResponse
import com.belvovia.belvovia.data.network.model.response.CityResponse
import com.belvovia.belvovia.data.network.model.response.CompanyResponse
import com.belvovia.belvovia.data.network.model.response.ConfigResponse
import com.belvovia.belvovia.data.network.model.response.CountryResponse
import com.belvovia.belvovia.data.network.model.response.RegionResponse
import com.belvovia.belvovia.data.network.model.response.SportResponse
import com.belvovia.belvovia.data.network.model.response.TimeZoneResponse
import com.belvovia.core.data.network.DataResponse
import com.belvovia.core.data.network.PagingResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query

interface CatalogService {

    /**
     * Retrofit omits a query parameter whose value is null. Passing null for countryId therefore
     * searches cities across all countries, and null for query drops the term filter.
     */
    @GET("/v1/location/cities")
    suspend fun getCities(
        @Query("countryId")
        countryId: Int?,
        @Query("term")
        query: String?,
    ): Response<DataResponse<List<CityResponse>>>

    @GET("/v1/location/countries")
    suspend fun getCountries(
        @Query("term")
        query: String?,
    ): Response<DataResponse<List<CountryResponse>>>

    /**
     * Kotlin overload on the same endpoint that never sends countryId.
     */
    @GET("/v1/location/cities")
    suspend fun getCities(
        @Query("term")
        query: String?,
    ): Response<DataResponse<List<CityResponse>>>

    /**
     * Both parameters are non-null, so term and countryId are always present in the URL.
     */
    @GET("/v1/location/cities")
    suspend fun getCitiesWithCountry(
        @Query("term")
        query: String,
        @Query("countryId")
        countryId: Int,
    ): Response<DataResponse<List<CityResponse>>>

    /**
     * Only cityId is required; a null query omits the term filter.
     */
    @GET("/v1/location/city-regions")
    suspend fun getRegions(
        @Query("term")
        query: String?,
        @Query("cityId")
        cityId: Int,
    ): Response<DataResponse<List<RegionResponse>>>

    @GET("/v1/sport/index")
    @Headers("Authorization: required")
    suspend fun getSports(): Response<DataResponse<List<SportResponse>>>

    /**
     * Returns a bare list without a DataResponse wrapper, unlike the other lookup calls.
     */
    @GET("/v1/activity-type")
    @Headers("Authorization: required")
    suspend fun getActivitiesTypes(@Header("language") language: String): Response<List<ActivityTypeResponse>>

    /**
     * This endpoint names its filter search, while the location endpoints use term.
     */
    @GET("/v1/timezone")
    @Headers("Authorization: required")
    suspend fun getTimeZones(
        @Query("page")
        page: Int,
        @Query("search")
        query: String,
    ): Response<PagingResponse<TimeZoneResponse>>

    /**
     * The path has no leading slash, so it is resolved relative to the base URL's path, unlike the
     * rooted paths around it.
     */
    @GET("v1/config")
    suspend fun getConfig(): Response<ConfigResponse>

    @GET("/v1/company")
    @Headers("Authorization: required")
    suspend fun getCompanies(
        @Query("page")
        page: Int,
        @Query("term")
        query: String,
    ): Response<PagingResponse<CompanyResponse>>

    /**
     * Sends no page parameter, so only whatever page the server returns by default is fetched.
     */
    @GET("v1/rating/bonus-types")
    suspend fun getBonusTypes(): Response<PagingResponse<BonusTypeResponse>>
}
