package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.model.request.PushNotificationRequest
import com.belvovia.belvovia.data.network.repository.NotificationRepository

/**
 * Exposes profileRepository publicly, typed as NotificationRepository, and sends the push token
 * through it.
 */
class NotificationUseCase(
    val profileRepository: NotificationRepository,
) {
    suspend fun sendFirebaseNotificationToken(request: PushNotificationRequest) =
        profileRepository.sendFirebaseNotificationToken(request)
}
