/*
 * Reports analytics events through the YandexMetrica SDK.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.common.constants.AnalyticsEventType
import com.yandex.metrica.YandexMetrica

/**
 * Репозиторий для аналитики.
 */
class AnalyticsRepository {
    fun sendEvent(eventType: AnalyticsEventType, params: Map<String, Any>) {
        // The enum constant's name becomes the event name, so renaming a constant changes the
        // reported event.
        YandexMetrica.reportEvent(eventType.name, params)
    }
}
