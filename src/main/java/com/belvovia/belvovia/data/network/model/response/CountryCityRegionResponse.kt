/*
 * Gson model of a country, city and region, any of which may be null; the region key here is
 * "region".
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class CountryCityRegionResponse(

        @SerializedName("country")
        val country: CountryResponse?,


        @SerializedName("city")
        val city: CityResponse?,


        @SerializedName("region")
        val region: RegionResponse?

)
