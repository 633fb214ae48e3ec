/*
 * Maps the optional company section of a profile response to ProfileCompany. The company is passed
 * through CompanyMapper only when present, and a null response gives all three fields null.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.ProfileCompanyResponse
import com.belvovia.belvovia.domain.model.ProfileCompany

object ProfileCompanyMapper : Mapper<ProfileCompanyResponse?, ProfileCompany> {
    override fun map(t: ProfileCompanyResponse?): ProfileCompany {
        return ProfileCompany(
            company = t?.company?.let { CompanyMapper.map(it) },
            subdivision = t?.subdivision,
            personnelNumber = t?.personnelNumber,
        )
    }
}
