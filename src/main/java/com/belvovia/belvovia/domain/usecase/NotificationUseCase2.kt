/*
 * Built from a NotificationRepository, but keeps it as a plain constructor parameter and declares
 * no properties or methods.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.NotificationRepository

class NotificationUseCase2(
    notificationRepository: NotificationRepository
)
