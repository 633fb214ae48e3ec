/*
 * Turns fit-data outcomes into analytics events and hands them to the repository. The string
 * overload and the three fit helpers all end in the map overload, which passes its params to the
 * repository unchanged. The text events carry one DATA entry that starts with the user prefix.
 */
package analytics

import com.belvovia.belvovia.common.constants.AnalyticsEventType
import com.belvovia.belvovia.common.constants.AnalyticsKey
import com.belvovia.belvovia.data.network.repository.AnalyticsRepository
import com.belvovia.core.SharedPrefsHelper
import com.belvovia.core.data.network.CallException

/**
 * Sends analytics events with the local user's id in front of the DATA value.
 */
class AnalyticsInteractor(
    val analytics: AnalyticsRepository,
    private val preferences: SharedPrefsHelper,
) {
    /**
     * The prefix is read afresh on each access, so a changed stored id shows up in the next event.
     * For id 42 it is "userId 42 ", so sendEvent(type, "x") sends DATA = "userId 42 x".
     */
    val eventPrefix: String
        get() = "userId ${preferences["local_user_id"] ?: ""} "

    val eventParams: Map<String, Any>
        get() = mapOf(AnalyticsKey.DATA.name to eventPrefix)

    fun sendEvent(eventType: AnalyticsEventType, params: Map<String, Any>) {
        analytics.sendEvent(eventType, params)
    }

    fun sendEvent(eventType: AnalyticsEventType, data: String) {
        sendEvent(eventType, mapOf(AnalyticsKey.DATA.name to eventPrefix + data))
    }

    fun sendFitDailyDataDetails(data: String) {
        sendEvent(AnalyticsEventType.FIT_DAILY_DATA_DETAILS, data)
    }

    fun sendFitDailyDataSaved() {
        sendEvent(AnalyticsEventType.FIT_DAILY_DATA_SAVED, eventParams)
    }

    fun sendFitDailyDataFailedToSave(error: CallException) {
        sendEvent(AnalyticsEventType.FIT_DAILY_DATA_FAILED_TO_SAVE, errorDescription(error))
    }

    companion object {
        /**
         * A NetworkException yields "code 500 message m body b" from its three fields, and a
         * DomainException yields only "message m". Null yields an empty string, though
         * sendFitDailyDataFailedToSave never passes null.
         */
        fun errorDescription(error: CallException?): String = when (error) {
            is CallException.NetworkException ->
                "code ${error.errorCode} message ${error.errorMessage} body ${error.errorBody}"
            is CallException.DomainException -> "message ${error.errorMessage}"
            null -> ""
        }
    }
}
