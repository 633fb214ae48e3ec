/*
 * Fetches countries matching a query and maps each one to a domain country; a null list stays
 * null.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.CountryMapper
import com.belvovia.belvovia.data.network.repository.CatalogRepository
import com.belvovia.core.data.network.map

class GetCountriesUseCase(private val catalogRepository: CatalogRepository) {
    suspend operator fun invoke(query: String) =
        catalogRepository.getCountries(query).map { it?.map { it.let { CountryMapper.map(it) } } }
}
