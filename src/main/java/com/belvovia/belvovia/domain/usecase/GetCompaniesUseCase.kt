/*
 * Fetches companies page by page and gathers the mapped results in a list kept by this instance,
 * which each successful call returns.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.CompanyMapper
import com.belvovia.belvovia.data.network.repository.CatalogRepository
import com.belvovia.belvovia.domain.model.Company
import com.belvovia.core.data.network.map

class GetCompaniesUseCase(private val catalogRepository: CatalogRepository) {

    private val companies = ArrayList<Company>()

    suspend operator fun invoke (
        page: Int,
        query: String
    ) = catalogRepository.getCompanies(page, query)
        .map {
               // the first page starts a new list
               if (page == 0) companies.clear()
               it?.map { CompanyMapper.map(it) }?.let { companies.addAll(it) }
               // Each call returns this same mutable list, so a list the caller already holds also
               // shows pages added later.
               companies
        }
}
