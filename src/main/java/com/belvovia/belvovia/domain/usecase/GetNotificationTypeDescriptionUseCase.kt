/*
 * Fetches notification type descriptions from the repository, converting a successful payload into
 * domain models through the mapper and passing any error value on unchanged inside a new
 * Result.Error.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.NotificationTypeDescriptionMapper
import com.belvovia.belvovia.data.network.repository.NotificationRepository
import com.belvovia.belvovia.domain.model.NotificationTypeDescription
import com.belvovia.core.data.network.Result

class GetNotificationTypeDescriptionUseCase(private val notificationRepository: NotificationRepository) {

    /**
     * Each call queries the repository again, and mapping runs only on success.
     */
    suspend operator fun invoke(): Result<List<NotificationTypeDescription>> =
        when (val result = notificationRepository.getNotificationTypeDescription()) {
            is Result.Success -> Result.Success(NotificationTypeDescriptionMapper.map(result.data))
            is Result.Error -> Result.Error(result.error)
        }

}
