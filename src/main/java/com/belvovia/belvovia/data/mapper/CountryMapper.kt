/*
 * Copies id, code and name from a response. A null response yields a Country whose three fields
 * are all null.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.CountryResponse
import com.belvovia.belvovia.domain.model.Country

object CountryMapper : Mapper<CountryResponse?, Country> {

    override fun map(t: CountryResponse?): Country {
        return Country(
            id = t?.id,
            code = t?.code,
            name = t?.name
        )
    }
}
