package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.NotificationTypeDescriptionMapper
import com.belvovia.belvovia.data.network.base.Result
import com.belvovia.belvovia.data.network.repository.NotificationRepository
import com.belvovia.belvovia.domain.model.NotificationTypeDescription

class GetNotificationTypeDescriptionUseCase(private val notificationRepository: NotificationRepository) {

    /**
     * The whole response value goes to the mapper in one call, with no null check here.
     */
    suspend operator fun invoke(): Result<List<NotificationTypeDescription>> =
        when (val result = notificationRepository.getNotificationTypeDescriptions()) {
            is Result.Success -> Result.Success(NotificationTypeDescriptionMapper.map(result.value))
            is Result.Error -> Result.Error(result.error)
        }

}
