/*
 * Fetches one notification by id and returns it as a domain Notification, keeping the repository's
 * Result shape: a success payload is mapped and an error is passed on.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.NotificationMapper
import com.belvovia.belvovia.data.network.repository.NotificationRepository
import com.belvovia.belvovia.domain.model.Notification
import com.belvovia.core.data.network.Result

class GetNotificationUseCase(
    private val notificationRepository: NotificationRepository,
) {
    suspend operator fun invoke(notificationId: String): Result<Notification?> {
        return when (val notification = notificationRepository.getNotification(notificationId)) {
            is Result.Success -> {
                Result.Success(NotificationMapper.map(notification.data))
            }
            is Result.Error -> {
                // Only the error value is carried over into a new Result typed for the domain
                // model.
                Result.Error(notification.error)
            }
        }
    }
}
