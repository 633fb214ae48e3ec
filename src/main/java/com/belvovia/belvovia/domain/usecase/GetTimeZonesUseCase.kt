/*
 * Pages through catalog time zones, accumulating every loaded page in a list owned by the
 * instance; a null query is sent as empty.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.TimeZoneMapper
import com.belvovia.belvovia.data.network.repository.CatalogRepository
import com.belvovia.belvovia.domain.model.TimeZone
import com.belvovia.core.data.network.Result

class GetTimeZonesUseCase(
    private val catalogRepository: CatalogRepository
) {
    private val timeZones = mutableListOf<TimeZone>()

    suspend operator fun invoke(page: Int, query: String?): Result<List<TimeZone>?> =
        when (val tzResponse = catalogRepository.getTimeZones(page, query.orEmpty())) {
            is Result.Success -> {
                // Page 0 restarts the list; for example, page 0 with 20 zones then page 1 with 20
                // returns 40.
                if (page == 0) {
                    timeZones.clear()
                }
                tzResponse.data?.let { timeZones.addAll(it.map { TimeZoneMapper.map(it) }) }
                Result.Success(data = timeZones.toList())
            }
            is Result.Error -> Result.Error(tzResponse.error)
        }
}
