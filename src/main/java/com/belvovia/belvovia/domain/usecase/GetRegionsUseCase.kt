/*
 * Fetches one page of regions for a country from the catalog repository and maps each item to a
 * domain Region; repository errors pass through unchanged.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.RegionMapper
import com.belvovia.belvovia.data.network.repository.CatalogRepository
import com.belvovia.belvovia.domain.model.Region
import com.belvovia.core.data.network.Result

class GetRegionsUseCase(
    private val catalogRepository: CatalogRepository
) {
    /**
     * A Success with null data stays Success(null); the repository takes countryCode before page.
     */
    suspend operator fun invoke(page: Int, countryCode: String): Result<List<Region>?> =
        when (val regionsResponse = catalogRepository.getRegions(countryCode, page)) {
            is Result.Success -> {
                Result.Success(
                    data = regionsResponse.data
                        ?.map { RegionMapper.map(it) }
                )
            }
            is Result.Error -> Result.Error(regionsResponse.error)
        }
}
