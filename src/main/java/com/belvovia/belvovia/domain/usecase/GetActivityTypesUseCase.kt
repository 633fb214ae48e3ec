/*
 * Supplies activity types from the catalog through a small in-memory cache that is kept per
 * instance of the use case. The caller picks a DataRequestType, and invoke chooses whether to read
 * the cache, call the network, or try one and fall back to the other. Every successful network
 * read with non-null data refreshes the cache, so later LOCAL or fallback requests see the latest
 * list.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.model.response.ActivityTypeResponse
import com.belvovia.belvovia.data.network.repository.CatalogRepository
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.core.data.network.CallException
import com.belvovia.core.data.network.Result

class GetActivityTypesUseCase(
    private val catalogRepository: CatalogRepository
) {
    /**
     * This field is only ever assigned a non-null list, and only by getFromNetwork. It lives as
     * long as this instance does.
     */
    private var cachedTypes: List<ActivityTypeResponse>? = null

    /**
     * The onError callback decides what a failure becomes. It runs both for a repository error and
     * for a Success whose data is null.
     */
    private suspend fun getFromNetwork(
        onError: suspend (CallException) -> Result<List<ActivityTypeResponse>>
    ) = when (val result = catalogRepository.getActivitiesTypes()) {
        is Result.Error -> onError.invoke(result.error)
        is Result.Success -> {
            // The cache is updated before returning, so any successful fetch also feeds later
            // LOCAL and LOCAL_FIRST requests.
            result.data?.let { data ->
                cachedTypes = data
                Result.Success(data)
            } ?: onError.invoke(CallException.DomainException("types response is null"))
        }
    }

    suspend operator fun invoke(type: DataRequestType) =
        when (type) {
            DataRequestType.NETWORK -> getFromNetwork { Result.Error(it) }
            // On failure this falls back to the last cached list. For example, if an earlier call
            // cached three types and the network now fails, those three are returned as Success.
            // With no cache, the network error is returned.
            DataRequestType.NETWORK_FIRST -> getFromNetwork { error ->
                cachedTypes?.let { Result.Success(it) } ?: Result.Error(error)
            }
            DataRequestType.LOCAL -> cachedTypes?.let { Result.Success(it) }
                ?: Result.Error(CallException.DomainException("types cache is empty"))
            // The cache is used when present. Otherwise the list is fetched and the network error
            // is passed through.
            DataRequestType.LOCAL_FIRST -> cachedTypes?.let {
                Result.Success(
                    it
                )
            } ?: getFromNetwork { Result.Error(it) }
        }
}
