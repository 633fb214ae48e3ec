/*
 * Builds a domain CountryCityRegion by mapping the country, city and region parts of a response
 * with their own mappers.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.CountryCityRegionResponse
import com.belvovia.belvovia.domain.model.CountryCityRegion

object CountryCityRegionMapper : Mapper<CountryCityRegionResponse?, CountryCityRegion> {
    override fun map(t: CountryCityRegionResponse?): CountryCityRegion {
        // The parts of a null response reach each mapper as null.
        return CountryCityRegion(
            country = CountryMapper.map(t?.country),
            city = CityMapper.map(t?.city),
            region = RegionMapper.map(t?.region)
        )
    }
}
