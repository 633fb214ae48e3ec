/*
 * Fetches cities matching a query, optionally limited to one country, and maps each response item
 * to a domain city; a null list stays null.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.CityMapper
import com.belvovia.belvovia.data.network.repository.CatalogRepository
import com.belvovia.core.data.network.map

class GetCitiesForCountryUseCase(private val catalogRepository: CatalogRepository) {
    suspend operator fun invoke(countryId: Int?, query: String) =
        catalogRepository.getCities(countryId, query)
            .map { it?.map { CityMapper.map(it) } }
}
