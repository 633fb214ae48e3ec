/*
 * Maps server tracker names to enum entries and their drawables. iconRes, logoDrawable and apiName
 * only return constructor values, and no entry passes activeIcon, so it is null for all five.
 */
package com.belvovia.belvovia.common.constants

import androidx.annotation.DrawableRes
import com.belvovia.belvovia.R

/**
 * Trackers a training can come from; value is the name the server uses for the tracker.
 */
enum class TrackerType(
    val value: String,
    @DrawableRes val icon: Int,
    @DrawableRes val activeIcon: Int? = null) {
    BELVOVIA("belvovia", R.drawable.ic_tracker_belvovia),
    BELVOVIA_MANUAL("belvovia_manual", R.drawable.ic_tracker_belvovia),
    HEALTH_CONNECT("health_connect", R.drawable.ic_tracker_health_connect),
    POLAR("polar", R.drawable.ic_tracker_polar),
    STRAVA("strava", R.drawable.ic_tracker_strava);

    val iconRes: Int get() = icon

    val logoDrawable: Int get() = icon

    fun apiName(): String = value

    companion object {
        /**
         * An exact, case-sensitive match on value; null or an unknown name gives null, as do
         * fromSource and fromTracker, which only delegate here.
         */
        fun fromValue(value: String?): TrackerType? = entries.firstOrNull { it.value == value }

        fun fromSource(source: String?): TrackerType? = fromValue(source)

        fun fromTracker(tracker: String?): TrackerType? = fromValue(tracker)
    }
}
