/*
 * Builds NotificationsViewModel from four notification use cases and the notification repository,
 * each resolved by type from the Koin scope.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.notification.NotificationsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * All five must be registered, or creation throws; passed parameters go unused.
 */
val NotificationsViewModelDefinition: Function2<Scope, ParametersHolder, NotificationsViewModel> =
    { scope: Scope, _: ParametersHolder ->
        NotificationsViewModel(
            getNotificationsUseCase = scope.get(),
            getNotificationUseCase = scope.get(),
            markNotificationsReadUseCase = scope.get(),
            getNotificationTypeDescriptionUseCase = scope.get(),
            notificationRepository = scope.get(),
        )
    }
