/*
 * Loads one page of notifications, chosen by the page number, and maps it into domain
 * NotificationData, passing repository errors on unchanged.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.NotificationDataMapper
import com.belvovia.belvovia.data.network.repository.NotificationRepository
import com.belvovia.belvovia.domain.model.NotificationData
import com.belvovia.core.data.network.Result

class GetNotificationsUseCase(
    private val notificationRepository: NotificationRepository,
) {
    suspend operator fun invoke(page: Int): Result<NotificationData?> {
        return when (val notifications = notificationRepository.getNotificationList(page)) {
            is Result.Success -> {
                // A null page payload stays null instead of reaching NotificationDataMapper, so a
                // success can still carry no data.
                Result.Success(
                    notifications.data?.let { NotificationDataMapper.map(it) }
                )
            }
            is Result.Error -> {
                Result.Error(notifications.error)
            }
        }
    }
}
