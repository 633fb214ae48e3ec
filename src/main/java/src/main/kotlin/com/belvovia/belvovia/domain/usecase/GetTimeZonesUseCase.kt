/*
 * Pages through time zones from the catalog repository, mapping each item to a TimeZone and
 * keeping them in one list across calls, so each result holds every page loaded since the last
 * offset-0 call.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.TimeZoneMapper.map
import com.belvovia.belvovia.data.network.base.Result
import com.belvovia.belvovia.data.network.repository.CatalogRepository
import com.belvovia.belvovia.domain.model.TimeZone

internal class GetTimeZonesUseCase(private val catalogRepository: CatalogRepository) {
    private var timeZones: MutableList<TimeZone> = mutableListOf()

    suspend operator fun invoke(offset: Int, query: String): Result<List<TimeZone>> =
        catalogRepository.getTimeZones(offset, query).let { itemsResponse ->
            when (itemsResponse) {
                is Result.Success -> {
                    // Offset 0 begins a new listing, so earlier pages are dropped.
                    if (offset == 0) timeZones.clear()
                    itemsResponse.value?.map { it.map() }?.let { timeZones.addAll(it) }
                    Result.Success(timeZones)
                }

                is Result.Error -> Result.Error(itemsResponse.error)
            }
        }
}
