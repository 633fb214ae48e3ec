/*
 * Names the analytics events for tracking a workout, saving it, restoring it and reading or
 * writing daily fitness data; the entries carry no values.
 */
package com.belvovia.belvovia.common.constants

enum class AnalyticsEventType {
    TRACKER_OPEN,
    TRACK_START,
    TRACK_FINISH,
    TRACK_SAVED,
    TRACK_SAVE_FAILED,
    TRACK_SAVE_FAILED_SERVICE_TOKEN,
    TRACK_SAVED_IN_BACKGROUND,
    TRACK_SAVE_FAILED_IN_BACKGROUND,
    TRACK_RESTORED,
    FIT_DAILY_DATA_SAVED,
    FIT_DAILY_DATA_DETAILS,
    FIT_DAILY_DATA_FAILED_TO_SAVE,
    FIT_DAILY_DATA_FAILED_TO_READ,
    FIT_DAILY_DATA_FAILED_TO_READ_NO_PERMISSION,
    HC_INIT_FAILED
    ;
}
