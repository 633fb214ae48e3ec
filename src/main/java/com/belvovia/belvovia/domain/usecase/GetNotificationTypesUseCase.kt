/*
 * Returns notification type descriptions from the repository or from a cache held in memory by
 * this instance, with the request type choosing the source. The network path maps the response and
 * refills the cache. The cache path gives an error until something has been loaded.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.NotificationTypeDescriptionMapper
import com.belvovia.belvovia.data.network.repository.NotificationRepository
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.NotificationTypeDescription
import com.belvovia.core.data.network.CallException
import com.belvovia.core.data.network.Result

/**
 * For LOCAL_FIRST, invoke returns the cached types at [cachedTypes] immediately if they are not null,
 *      otherwise it loads them through getNetworkResult
 *
 * getNetworkResult returns a Result from network
 *      as side effect it saves new types on local cache [cachedTypes]
 */
class GetNotificationTypesUseCase(
    private val notificationRepository: NotificationRepository
) {

    /**
     * The cache starts null, so LOCAL calls fail until a network load succeeds.
     */
    private var cachedTypes: List<NotificationTypeDescription>? = null

    private fun getCachedResult(): Result<List<NotificationTypeDescription>> {
        return cachedTypes?.let {
            Result.Success(it)
        } ?: Result.Error(CallException.DomainException("no types yet"))
    }

    private suspend fun getNetworkResult(): Result<List<NotificationTypeDescription>> {
        return when (val result = notificationRepository.getNotificationTypeDescription()) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> {
                // A null response body is mapped as an empty list. A successful empty reply
                // therefore still fills the cache, and later LOCAL_FIRST calls no longer reach the
                // network.
                Result.Success(
                    NotificationTypeDescriptionMapper.map(
                        result.data ?: listOf()
                    )
                )
            }
        }
            .doOnSuccess {
                cachedTypes = it.data
            }
    }

    suspend operator fun invoke(requestType: DataRequestType): Result<List<NotificationTypeDescription>> {
        return when (requestType) {
            DataRequestType.NETWORK -> getNetworkResult()
            DataRequestType.NETWORK_FIRST -> {
                when (val networkResult = getNetworkResult()) {
                    is Result.Success -> Result.Success(networkResult.data)
                    is Result.Error -> getCachedResult()
                }
            }
            DataRequestType.LOCAL_FIRST -> {
                when (val cacheResult = getCachedResult()) {
                    is Result.Success -> Result.Success(cacheResult.data)
                    is Result.Error -> getNetworkResult()
                }
            }
            DataRequestType.LOCAL -> getCachedResult()
        }
    }
}
