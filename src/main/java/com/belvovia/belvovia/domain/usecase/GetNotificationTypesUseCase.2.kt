package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.NotificationTypesRepository
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.NotificationType
import com.belvovia.core.data.network.Result

/**
 * invoke returns the cached types at [cachedTypes] immediately if they are not null,
 *      otherwise it loads them through getNetworkResult
 *
 * getNetworkResult returns a Result from network
 *      as side effect it saves new types on local cache [cachedTypes]
 */
class GetNotificationTypesUseCase(
    private val notificationTypesRepository: NotificationTypesRepository
) {
    /**
     * Stays null until a network load succeeds. An Error result leaves it null, so the next call
     * tries the network again.
     */
    private var cachedTypes: List<NotificationType>? = null

    suspend operator fun invoke(type: DataRequestType): Result<List<NotificationType>?> {
        // A successful load whose data was null also leaves this null, so that call goes to the
        // network again.
        cachedTypes?.let { return Result.Success(it) }
        return getNetworkResult()
    }

    private suspend fun getNetworkResult(): Result<List<NotificationType>?> {
        val storeTypes: suspend (Result.Success<List<NotificationType>?>) -> Unit = {
            cachedTypes = it.data
        }
        val result = notificationTypesRepository.getNotificationTypes()
        // Only a Success is cached; the result is returned unchanged either way.
        if (result is Result.Success) storeTypes(result)
        return result
    }

}
