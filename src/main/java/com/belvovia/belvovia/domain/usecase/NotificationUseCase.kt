package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.NotificationRepository

/**
 * Exposes profileRepository publicly, typed as NotificationRepository. The class declares nothing
 * else.
 */
class NotificationUseCase(
    val profileRepository: NotificationRepository,
)
