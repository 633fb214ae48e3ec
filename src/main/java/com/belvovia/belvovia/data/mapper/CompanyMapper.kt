/*
 * Copies a company response field by field into the domain Company.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.CompanyResponse
import com.belvovia.belvovia.domain.model.Company

object CompanyMapper : Mapper<CompanyResponse, Company> {
    /**
     * The input must be non-null, and every value passes through unchanged under the same name,
     * with no defaults applied.
     */
    override fun map(t: CompanyResponse): Company {
        return Company(
            id = t.id,
            name = t.name,
            description = t.description,
            sites = t.sites,
            phones = t.phones,
            addresses = t.addresses,
            typeId = t.typeId,
            typeName = t.typeName,
            position = t.position,
            photoUrl = t.photoUrl
        )
    }
}
