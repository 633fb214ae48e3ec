/*
 * Copies a city response into the domain City; CountryCityRegionMapper and
 * CountryCityRegionAddressMapper use it.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.CityResponse
import com.belvovia.belvovia.domain.model.City

object CityMapper : Mapper<CityResponse?, City> {
    /**
     * A null response gives a City whose fields are all null, so callers never receive null.
     */
    override fun map(t: CityResponse?): City {
        return City(
            id = t?.id,
            regionId = t?.regionId,
            nameCode = t?.countryCode,
            fullName = t?.fullName,
            countryCode = t?.countryCode,
            hasRegions = t?.hasRegions,
            federalDistrictId = t?.federalDistrictId
        )
    }
}
