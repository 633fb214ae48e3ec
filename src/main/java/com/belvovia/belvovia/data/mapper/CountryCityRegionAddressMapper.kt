/*
 * Assembles a domain address from a response by handing country, city and region to their own
 * mappers and copying address and post code.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.CountryCityRegionAddressResponse
import com.belvovia.belvovia.domain.model.CountryCityRegionAddress

object CountryCityRegionAddressMapper :
    Mapper<CountryCityRegionAddressResponse?, CountryCityRegionAddress> {
    override fun map(t: CountryCityRegionAddressResponse?): CountryCityRegionAddress {
        // A null response is still passed on to each nested mapper; CityMapper, for one, then
        // gives an all-null City.
        return CountryCityRegionAddress(
            country = CountryMapper.map(t?.country),
            city = CityMapper.map(t?.city),
            region = RegionMapper.map(t?.region),
            address = t?.address,
            postCode = t?.postCode
        )
    }
}
