/*
 * Maps a list of notification type description responses to domain descriptions, renaming action
 * to actionId.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.NotificationTypeDescriptionResponse
import com.belvovia.belvovia.domain.model.NotificationTypeDescription

object NotificationTypeDescriptionMapper :
    Mapper<List<NotificationTypeDescriptionResponse>, List<NotificationTypeDescription>> {
    override fun map(t: List<NotificationTypeDescriptionResponse>): List<NotificationTypeDescription> {
        // Keeps input order and size, so an empty list maps to an empty list.
        return t.map {
            NotificationTypeDescription(
                actionId = it.action,
                description = it.description
            )
        }
    }
}
